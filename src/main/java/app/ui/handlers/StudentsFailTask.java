/*
 * Runs on the UI thread after the waiting-students request fails. The loader gets the error view
 * first, then the empty view and the list, through showFirstOnly. The loading view is hidden and
 * the refresh button shown, then the cause is reported as a toast or as a showError code.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.StudentsPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

/**
 * UI-thread handler for a failed waiting-students load (StudentsCallback): error state, then the
 * cause.
 */
public class StudentsFailTask implements Runnable {
    public final StudentsCallback owner;
    public final IOException error;

    public StudentsFailTask(StudentsCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        // The error and empty views come from fixed resource ids, while the list comes from the
        // page's own list id.
        StudentsPage.getLoader(owner.page).showFirstOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view), (ListView) owner.page.findViewById(StudentsPage.getListViewId(owner.page)));
        StudentsPage.getLoadingView(owner.page).setVisibility(View.INVISIBLE);
        StudentsPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        if (error instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            // The exception's message is shown as the code when it has text; a message without
            // text falls back to 5012.
            owner.page.showError(AppUtils.hasText(error.getMessage()) ? error.getMessage() : "5012");
        }
    }
}
