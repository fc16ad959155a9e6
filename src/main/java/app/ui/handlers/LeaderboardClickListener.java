package app.ui.handlers;

import android.app.Activity;
import android.view.View;

import com.velvirex.eduopus.utils.App;

import app.navigation.AppUtils;
import app.navigation.InputDialogWrapper;
import app.navigation.LeaderboardSender;

/**
 * Asks for the leaderboard message of the user whose id is the clicked view's tag and saves it at
 * that user's view path; the list's refresh runs once it is saved.
 */
public class LeaderboardClickListener implements View.OnClickListener {
    public final Activity page;
    public final String viewPath;
    public final View.OnClickListener refresh;

    public LeaderboardClickListener(Activity page, String viewPath, View.OnClickListener refresh) {
        this.page = page;
        this.viewPath = viewPath;
        this.refresh = refresh;
    }

    @Override
    public void onClick(View v) {
        // The target is the API URL, then viewPath, then "/" and the clicked view's tag. For
        // example, viewPath "/marks" with tag 12 ends in "/marks/12". A view without a tag puts
        // "null" in the path.
        new InputDialogWrapper.InputDialogBuilder(page)
                .setTitle(AppUtils.translate("leaderboard", "Leaderboard"))
                .setPositiveButton(AppUtils.translate("Save", "Save"),
                        new LeaderboardSender(page, App.getApiUrl() + viewPath + "/" + v.getTag(), refresh))
                .show();
    }
}
