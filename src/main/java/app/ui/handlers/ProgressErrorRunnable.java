/*
 * Reports a failed request on the UI thread for the owner of RequestCallback. It hides the owner's
 * progress indicator first, then shows either a connection toast or an error.
 */
package app.ui.handlers;

import android.widget.Toast;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class ProgressErrorRunnable implements Runnable {
    public final RequestCallback owner;
    public final IOException error;

    public ProgressErrorRunnable(RequestCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    public void run() {
        owner.owner.hideProgress();
        if (error instanceof ConnectException) {
            Toast.makeText(owner.owner.getContext(),
                    AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            // Errors other than connection failures show their own message when it has text, and
            // the fixed code 5012 otherwise.
            if (AppUtils.hasText(error.getMessage())) {
                owner.owner.showError(error.getMessage());
            } else {
                owner.owner.showError("5012");
            }
        }
    }
}
