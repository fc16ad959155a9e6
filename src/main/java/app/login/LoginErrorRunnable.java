/*
 * Reports an I/O failure of the login request through LoginManager.showError, which shows the
 * retry dialog or, once retries run out, opens the login page. It shows toasts and dialogs, so it
 * must run on the UI thread.
 */
package app.login;

import android.widget.Toast;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class LoginErrorRunnable implements Runnable {
    public final LoginRequestCallback loginRequest;
    public final IOException exception;

    public LoginErrorRunnable(LoginRequestCallback loginRequestCallback, IOException exception) {
        this.loginRequest = loginRequestCallback;
        this.exception = exception;
    }

    @Override
    public void run() {

        // A connection failure gets a dialog with no error code plus a translated no-connection
        // toast.
        if (this.exception instanceof ConnectException) {
            LoginManager.showError(this.loginRequest.loginManager, this.loginRequest.activity, null, this.loginRequest.callback);
            Toast.makeText(this.loginRequest.activity, AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else if (AppUtils.hasText(this.exception.getMessage())) {

            // The exception's message, when it has text, is placed where the error code would
            // appear; an empty or null message falls through to the uncoded dialog.
            LoginManager.showError(this.loginRequest.loginManager, this.loginRequest.activity, this.exception.getMessage(), this.loginRequest.callback);
        } else {
            LoginManager.showError(this.loginRequest.loginManager, this.loginRequest.activity, null, this.loginRequest.callback);
        }
    }
}
