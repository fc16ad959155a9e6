/*
 * Runnable that handles a failed invoice load. It switches the page to its ErrorLoading state
 * before reporting the error.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.PaymentInvoiceView;
import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class PaymentInvoiceErrorTask implements Runnable {
    public final PaymentInvoiceLoader host;
    public final IOException error;

    public PaymentInvoiceErrorTask(PaymentInvoiceLoader host, IOException error) {
        this.host = host;
        this.error = error;
    }

    @Override
    public void run() {
        host.page.setState(PaymentInvoiceView.LoadState.ErrorLoading);

        // A connection failure gets a toast. Other errors show their message through the page when
        // it has text; otherwise the page shows the code "5012".
        if (error instanceof ConnectException) {
            Toast.makeText(host.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else if (AppUtils.hasText(error.getMessage())) {
            host.page.showError(error.getMessage());
        } else {
            host.page.showError("5012");
        }
    }
}
