/*
 * Shows the failure state on the payments page after a network call fails. The list loader
 * switches to the error view, the loading spinner is hidden and the refresh button is shown. Then
 * a toast or an error message is given, depending on the exception. It touches views, so it must
 * run on the UI thread.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.PaymentsPage;

import app.navigation.AppUtils;
import d.x.f.ui.FooterListLoader;

import java.io.IOException;
import java.net.ConnectException;

public class PaymentsErrorTask implements Runnable {

    public final PaymentsCallback2 owner;
    public final IOException       error;

    public PaymentsErrorTask(PaymentsCallback2 owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        FooterListLoader adapter = PaymentsPage.getAdapter(owner.page);
        adapter.showFirstOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view),
                (ListView) owner.page.findViewById(PaymentsPage.getListViewId(owner.page)));
        PaymentsPage.getLoader(owner.page).setVisibility(View.INVISIBLE);
        PaymentsPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        // A ConnectException gets the no-connection toast; other errors show their message, or
        // code 5010 (not 5012 as on other pages) when AppUtils.hasText rejects it.
        if (error instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"),
                    Toast.LENGTH_LONG).show();
        } else {
            String error_message = AppUtils.hasText(error.getMessage()) ? error.getMessage() : "5010";
            owner.page.showError(error_message);
        }
    }

}
