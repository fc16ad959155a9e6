package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.HomeworkPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

/**
 * Shown when the homework request fails: error view over the list, spinner hidden, refresh shown.
 */
public class HomeworkErrorRunnable3 implements Runnable {
    public final HomeworkResponseCallback owner;
    public final IOException error;

    public HomeworkErrorRunnable3(HomeworkResponseCallback homeworkResponseCallback, IOException iOException) {
        this.owner = homeworkResponseCallback;
        this.error = iOException;
    }

    @Override
    public void run() {
        HomeworkPage.getListAdapter(owner.page).showFirstOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view),
                (ListView) owner.page.findViewById(HomeworkPage.getListViewId(owner.page)));
        HomeworkPage.getProgressBar(owner.page).setVisibility(View.INVISIBLE);
        HomeworkPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        // A refused connection gets the no-connection toast; other errors show their message, or
        // 5010 when it is empty.
        if ((error) instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            if (AppUtils.hasText(error.getMessage()))
                owner.page.showError(error.getMessage());
            else owner.page.showError("5010");
        }
    }

}
