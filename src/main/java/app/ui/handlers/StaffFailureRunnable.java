/*
 * Runs on the UI thread after a PageResponseCallback request fails. It resets the login-requests
 * views and then reports the cause.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class StaffFailureRunnable implements Runnable {
    public final PageResponseCallback owner;
    public final IOException error;

    public StaffFailureRunnable(PageResponseCallback received0, IOException received1) {
        this.owner = received0;
        this.error = received1;
    }

    @Override
    public void run() {
        // The error, empty and list views are handed to showListOnly, and the progress view is
        // hidden before any message appears.
        owner.loginRequests.showListOnly(LoginRequests.getErrorView(owner.loginRequests), LoginRequests.getEmptyView(owner.loginRequests), LoginRequests.getListView(owner.loginRequests));
        LoginRequests.getProgressView(owner.loginRequests).setVisibility(View.INVISIBLE);
        // A ConnectException shows the no-connection toast. Other errors show their own message,
        // or code 5010 when that message has no text.
        if (error instanceof ConnectException) {
            Toast.makeText(owner.loginRequests.getActivity(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            if (AppUtils.hasText(error.getMessage()))
                owner.loginRequests.showError(error.getMessage());
            else owner.loginRequests.showError("5010");
        }
    }

}
