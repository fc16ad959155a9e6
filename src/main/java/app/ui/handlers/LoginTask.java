/*
 * Handles the response to a login request made through a LoginRequests object, reading the body
 * that object stored. If the response succeeds with a token longer than one character, the token
 * is saved for the activity and the pending request is retried. Other outcomes show an error code
 * or pass to handleFailedResponse.
 */
package app.ui.handlers;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class LoginTask implements Runnable {

    public final PageResponseCallback presenter;
    public final Response response;

    public LoginTask(PageResponseCallback presenter, Response response) {
        this.presenter = presenter;
        this.response = response;
    }

    public void run() {
        try {
            if (this.response.isSuccessful()) {
                JsonParser parser = new JsonParser();
                JsonObject json = null;
                try {
                    json = parser.parse(LoginRequests.getResponseBody(this.presenter.loginRequests)).getAsJsonObject();
                } catch (Exception e) {
                    // After this, json stays null and 5001 is shown a second time below.
                    this.presenter.loginRequests.showError("5001");
                }
                if (json != null) {
                    String token = JsonUtils.getString(json, "token");
                    // A missing, empty or one-character token is rejected with 5011.
                    if (token == null || token.length() <= 1) {
                        this.presenter.loginRequests.showError("5011");
                        return;
                    }
                    String savedToken = JsonUtils.getString(json, "token");
                    AppUtils.saveToken(this.presenter.loginRequests.getActivity(), savedToken);
                    this.presenter.loginRequests.retryRequest();
                    return;
                }
                this.presenter.loginRequests.showError("5001");
                return;
            }
            // A non-success status is passed to LoginRequests to interpret.
            this.presenter.loginRequests.handleFailedResponse();
        } catch (Exception e2) {
            // An exception from saving the token or retrying is logged at verbose level and
            // reported as 5002.
            Log.v("mtag", "ddd " + e2);
            this.presenter.loginRequests.showError("5002");
        }
    }
}
