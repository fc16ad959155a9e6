/*
 * Handles the result of an asynchronous OkHttp login call, which arrives off the main thread. A
 * failed call, missing body or failed read posts an error to the activity's UI thread. Otherwise
 * the body text goes to LoginManager as user data, and a token step is posted to the UI thread if
 * user data is then present.
 */
package app.login;

import android.app.Activity;

import java.io.IOException;

import okhttp3.Response;

public class LoginRequestCallback implements okhttp3.Callback {
    public final LoginManager loginManager;
    public final Activity activity;
    public final LoginManager.LoginListener callback;

    public LoginRequestCallback(LoginManager loginManager, Activity activity, LoginManager.LoginListener callback) {
        this.loginManager = loginManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onFailure(okhttp3.Call call, final IOException exception) {
        this.activity.runOnUiThread(new LoginErrorRunnable(this, exception));
    }

    @Override
    public void onResponse(okhttp3.Call call, final Response response) {
        try {
            if (response.body() != null) {
                // string() reads the whole body, and any exception it throws goes to the catch
                // below.
                LoginManager.setUserData(this.loginManager, response.body().string());
            } else {
                this.activity.runOnUiThread(() -> LoginManager.showError(this.loginManager, this.activity, "5001", this.callback));
            }
        } catch (Exception e) {
            // This runs on the network thread, so the error dialog is posted to the UI thread.
            this.activity.runOnUiThread(() -> LoginManager.showError(this.loginManager, this.activity, "5001", this.callback));
            // Returning here stops the token step from running after a failed read.
            return;
        }
        // The token step runs only when LoginManager holds user data at this point.
        if (LoginManager.getUserData(this.loginManager) != null) {
            this.activity.runOnUiThread(new LoginTokenRunnable(this, response));
        }
    }
}
