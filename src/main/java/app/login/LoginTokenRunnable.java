/*
 * Handles the stored login response once the request has completed. On a successful HTTP status,
 * the saved user data must parse as a JSON object holding a token longer than one character. That
 * token is saved, and the listener gets onSuccess with the request key and the raw response text.
 * An unsuccessful status goes to LoginManager.parseResponse to classify the error, and any
 * unexpected exception shows the error dialog with its own code.
 */
package app.login;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class LoginTokenRunnable implements Runnable {
    public final LoginRequestCallback loginRequest;
    public final Response response;

    public LoginTokenRunnable(LoginRequestCallback loginRequestCallback, Response response) {
        this.loginRequest = loginRequestCallback;
        this.response = response;
    }

    @Override
    public void run() {

        try {
            if (this.response.isSuccessful()) {
                JsonObject responseObj;
                try {
                    // The JSON is taken from the manager's userData field, not from this.response.
                    responseObj = new JsonParser().parse(LoginManager.getUserData(this.loginRequest.loginManager)).getAsJsonObject();
                } catch (Exception e) {

                    LoginManager.showError(this.loginRequest.loginManager, this.loginRequest.activity, "5001", this.loginRequest.callback);
                    return;
                }
                if (responseObj == null) {

                    LoginManager.showError(this.loginRequest.loginManager, this.loginRequest.activity, "5001", this.loginRequest.callback);
                }
                String token = JsonUtils.getString(responseObj, "token");
                // A missing token and a one-character token are both rejected: "x" fails, "ab"
                // passes.
                if (token == null || token.length() <= 1) {
                    LoginManager.showError(this.loginRequest.loginManager, this.loginRequest.activity, "5011", this.loginRequest.callback);
                    return;
                }
                // The token is saved before onSuccess, so requests that buildAuthRequest builds
                // afterwards carry it.
                AppUtils.saveToken(this.loginRequest.activity, token);

                this.loginRequest.callback.onSuccess(LoginManager.getRequestKey(this.loginRequest.loginManager), LoginManager.getUserData(this.loginRequest.loginManager));
                return;
            }
            LoginManager.handleResponse(this.loginRequest.loginManager, this.loginRequest.activity, LoginManager.getUserData(this.loginRequest.loginManager), this.loginRequest.callback);
        } catch (Exception e) {

            LoginManager.showError(this.loginRequest.loginManager, this.loginRequest.activity, "5002", this.loginRequest.callback);
        }
    }
}
