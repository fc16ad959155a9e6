/*
 * OkHttp callback serving LoginRequests. Failures are posted to the activity's UI thread as
 * StaffFailureRunnable. A readable body is stored on LoginRequests, then LoginTask handles it on
 * that thread.
 */
package app.ui.handlers;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class PageResponseCallback implements Callback {
    public final LoginRequests loginRequests;

    public PageResponseCallback(LoginRequests loginRequests) {
        this.loginRequests = loginRequests;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        this.loginRequests.getActivity().runOnUiThread(new StaffFailureRunnable(this, iOException));
    }

    @Override
    public void onResponse(Call call, Response httpResponse) {
        try {
            // Reading the body can throw; that path shows "5001" and returns without setting
            // loaded.
            LoginRequests.setResponseBody(this.loginRequests, httpResponse.body().string());
        } catch (Exception unused) {
            this.loginRequests.getActivity().runOnUiThread(() -> this.loginRequests.showError("5001"));
            return;
        }
        if (LoginRequests.getResponseBody(this.loginRequests) != null) {
            this.loginRequests.getActivity().runOnUiThread(new LoginTask(this, httpResponse));
        } else {
            this.loginRequests.getActivity().runOnUiThread(() -> this.loginRequests.showError("5001"));
        }
        // Set on the callback's thread right after posting, so loaded can be true before the UI
        // task has run.
        LoginRequests.setLoaded(this.loginRequests, true);
    }
}
