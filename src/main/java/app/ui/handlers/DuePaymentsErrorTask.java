/*
 * Runnable that reports a failed due-payments request on the page and changes views, so it has to
 * run on the UI thread. It switches the page's list area to the error view, hides the progress bar
 * and shows the refresh button. It then reports the IOException it was built with.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.DuePaymentsPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class DuePaymentsErrorTask implements Runnable {

    public final DuePaymentsRequestCallback callback;
    public final IOException error;
    public DuePaymentsErrorTask(DuePaymentsRequestCallback callback, IOException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        DuePaymentsPage.getFooterLoader(callback.page).showFirstOnly(callback.page.findViewById(R.id.error_view), callback.page.findViewById(R.id.empty_view), (ListView) callback.page.findViewById(DuePaymentsPage.getListViewId(callback.page)));
        DuePaymentsPage.getProgressBar(callback.page).setVisibility(View.INVISIBLE);
        DuePaymentsPage.getRefreshButton(callback.page).setVisibility(View.VISIBLE);
        // A ConnectException gives a translated no-connection toast. Other errors show their own
        // message, or the fixed code "5012" when that message has no text.
        if (error instanceof ConnectException) {
            Toast.makeText(callback.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else if (AppUtils.hasText(error.getMessage())) {
            callback.page.showError(error.getMessage());
        } else {
            callback.page.showError("5012");
        }
    }

}
