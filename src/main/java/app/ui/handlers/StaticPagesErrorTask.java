/*
 * Runs on the UI thread after the static pages request fails. The page's loader gets the error
 * view first, then the empty view and the list, through showFirstOnly. The progress view is hidden
 * and the refresh button shown. The cause is reported as a translated toast for a
 * ConnectException, or otherwise as showError with the message, or 5012 when the message has no
 * text.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.StaticPagesPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

/**
 * Shows the error state of the static pages list after its request failed.
 */
public class StaticPagesErrorTask implements Runnable {
    public final StaticPagesResponseCallback owner;
    public final IOException error;

    public StaticPagesErrorTask(StaticPagesResponseCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        // The error and empty views use fixed resource ids, while the list is found by the id the
        // page supplies and cast to ListView.
        StaticPagesPage.getLoader(owner.page).showFirstOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view),
                (ListView) owner.page.findViewById(StaticPagesPage.getListViewId(owner.page)));
        StaticPagesPage.getProgressView(owner.page).setVisibility(View.INVISIBLE);
        StaticPagesPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        if (error instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            owner.page.showError(AppUtils.hasText(error.getMessage()) ? error.getMessage() : "5012");
        }
    }
}
