package app.ui.handlers;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

/**
 * Handles a login response. It saves a returned token and retries the request, or reports an error
 * code.
 */
public class LoginTask implements Runnable {

    public final LoginPresenter presenter;
    public final Response response;

    public LoginTask(LoginPresenter presenter, Response response) {
        this.presenter = presenter;
        this.response = response;
    }

    public void run() {
        try {
            if (this.response.isSuccessful()) {
                JsonParser parser = new JsonParser();
                JsonObject json = null;
                try {
                    json = parser.a(LoginRequests.getResponseBody(this.presenter.requests)).h();
                } catch (Exception e) {
                    // Parse failure falls through to the 5001 below, so the error may be shown
                    // twice.
                    this.presenter.requests.showError("5001");
                }
                if (json != null) {
                    String token = JsonUtils.getString(json, "token");
                    // Tokens of length 0 or 1 are rejected as missing, giving 5011.
                    if (token == null || token.length() <= 1) {
                        this.presenter.requests.showError("5011");
                        return;
                    }
                    String savedToken = JsonUtils.getString(json, "token");
                    AppUtils.saveToken(this.presenter.requests.h(), savedToken);
                    this.presenter.requests.retryRequest();
                    return;
                }
                this.presenter.requests.showError("5001");
                return;
            }
            // An unsuccessful HTTP response is left to the requests object to handle.
            this.presenter.requests.handleFailedResponse();
        } catch (Exception e2) {
            // Logged verbose only; the user sees 5002.
            Log.v("mtag", "ddd " + e2);
            this.presenter.requests.showError("5002");
        }
    }
}
