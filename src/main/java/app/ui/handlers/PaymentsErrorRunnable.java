/*
 * Resets the payments screen after a failed invoice request. The list loader shows only the error
 * view, with the empty view and the list looked up by id. The spinner is hidden and the refresh
 * button reappears so the user can try again. A connection failure gets a translated toast; other
 * errors show their message, or "5012".
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.PaymentsPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class PaymentsErrorRunnable implements Runnable {
    public final PaymentsCallback owner;
    public final IOException error;
    public PaymentsErrorRunnable(final PaymentsCallback _owner, final IOException _error) {
        owner = _owner;
        error = _error;
    }
    @Override
    public void run() {
        PaymentsPage.getListLoader(owner.page).showFirstOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view), (ListView) owner.page.findViewById(PaymentsPage.getListViewId(owner.page)));
        PaymentsPage.getProgressView(owner.page).setVisibility(View.INVISIBLE);
        PaymentsPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        if (error instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            // When hasText rejects the message, the fixed code is shown instead.
            if (AppUtils.hasText(error.getMessage())) {
                owner.page.showError(error.getMessage());
            } else {
                owner.page.showError("5012");
            }
        }
    }
}
