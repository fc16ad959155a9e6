/*
 * Shows a failed teachers-list request on the UI thread. The footer loader switches the error,
 * empty and list views, the progress view is hidden and the refresh button shown. The type and
 * message of the IOException then decide whether a toast or an error code appears.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.TeachersPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class TeachersErrorRunnable implements Runnable {
    public final TeachersLoadCallback owner;
    public final IOException error;

    public TeachersErrorRunnable(TeachersLoadCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        TeachersPage.getFooterLoader(owner.page).showFirstOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view),
                (ListView) owner.page.findViewById(TeachersPage.getListViewId(owner.page)));
        TeachersPage.getProgressView(owner.page).setVisibility(View.INVISIBLE);
        TeachersPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        // A ConnectException gets a translated "no connection" toast instead of an error code.
        if (error instanceof ConnectException) {
            String message = AppUtils.translate("noConnection", "No Internet Connection");
            Toast.makeText(owner.page.getBaseContext(), message, Toast.LENGTH_LONG).show();
        } else {
            String errorMeesage = error.getMessage();
            // An exception with no message text falls back to code 5010; otherwise the message
            // itself is passed to showError.
            if (!AppUtils.hasText(errorMeesage)) {
                errorMeesage = "5010";
                owner.page.showError(errorMeesage);
            } else {
                owner.page.showError(errorMeesage);
            }
        }
    }
}
