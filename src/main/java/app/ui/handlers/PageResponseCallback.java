package app.ui.handlers;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Stores the response body and starts the login task on the owner's UI thread.
 */
public class PageResponseCallback implements j_2 {
    public final LoginRequests loginRequests;

    public PageResponseCallback(LoginRequests loginRequests) {
        this.loginRequests = loginRequests;
    }

    @Override
    public void a(i_2 call, IOException iOException) {
        this.loginRequests.h().runOnUiThread(new StaffFailureRunnable(this, iOException));
    }

    @Override
    public void a(i_2 call, P httpResponse) {
        try {
            // If reading the body throws, this shows "5001" and returns without marking the
            // request loaded.
            LoginRequests.setResponseBody(this.loginRequests, httpResponse.a().e());
        } catch (Exception unused) {
            this.loginRequests.showError("5001");
            return;
        }
        if (LoginRequests.getResponseBody(this.loginRequests) != null) {
            this.loginRequests.h().runOnUiThread(new LoginTask(this, httpResponse));
        } else {
            this.loginRequests.showError("5001");
        }
        // Set after a null body too, so loaded does not mean data was received.
        LoginRequests.setLoaded(this.loginRequests, true);
    }
}
