/*
 * Resets the teachers screen after a failed request. The list loader shows only the error view,
 * with the empty view and the list found by id. The progress view is hidden and the refresh button
 * is shown again so the list can be reloaded. A connection failure shows a translated toast; any
 * other error shows its message, or "5012".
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

public class TeachersErrorRunnable3 implements Runnable {
    public final TeachersResponseCallback owner;
    public final IOException error;
    public TeachersErrorRunnable3(final TeachersResponseCallback _owner, final IOException _error) {
        owner = _owner;
        error = _error;
    }
    @Override
    public void run() {
        TeachersPage.getListLoader(owner.page).showFirstOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view), (ListView) owner.page.findViewById(TeachersPage.getListViewId(owner.page)));
        TeachersPage.getProgressView(owner.page).setVisibility(View.INVISIBLE);
        TeachersPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        if (error instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            // When hasText rejects the message, "5012" is shown instead.
            if (AppUtils.hasText(error.getMessage())) {
                owner.page.showError(error.getMessage());
            } else {
                owner.page.showError("5012");
            }
        }
    }
}
