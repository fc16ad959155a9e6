/*
 * Shows the failure state on the staff list after a request fails. showErrorState displays the
 * error view and the progress view is hidden. Then a toast or an error message follows, depending
 * on the exception type.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class NetworkErrorTask implements Runnable {

    public final StaffCallback owner;
    public final IOException  error;

    public NetworkErrorTask(StaffCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.owner.showErrorState(LoginRequests.getErrorView(owner.owner), LoginRequests.getEmptyView(owner.owner),
                LoginRequests.getListView(owner.owner));
        LoginRequests.getProgressView(owner.owner).setVisibility(View.INVISIBLE);
        // A ConnectException gives the no-connection toast; otherwise the exception's message is
        // shown, or code 5012 if AppUtils.hasText rejects it.
        if (error instanceof ConnectException) {
            Toast.makeText(owner.owner.getContext(), AppUtils.translate("noConnection", "No Internet Connection"),
                    Toast.LENGTH_LONG).show();
        } else {
            String error_message = AppUtils.hasText(error.getMessage()) ? error.getMessage() : "5012";
            owner.owner.showError(error_message);
        }
    }

}
