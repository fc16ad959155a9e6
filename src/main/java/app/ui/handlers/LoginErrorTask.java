/*
 * Returns the login screen to a usable state after a failed login request, run on the UI thread.
 * The login button is re-enabled and its progress set to -1 before a message is picked.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.LoginPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class LoginErrorTask implements Runnable {
    public final LoginCallback owner;
    public final IOException error;

    public LoginErrorTask(LoginCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        LoginPage.getLoginButton(this.owner.page).setEnabled(true);
        LoginPage.getLoginButton(this.owner.page).setProgress(-1);
        // On a ConnectException the no-connection text goes both onto the button and into a toast.
        // Other errors go to showLoginError with the exception's message, or with "5010" when it
        // has no text.
        if (this.error instanceof ConnectException) {
            LoginPage.getLoginButton(this.owner.page).setText(AppUtils.translate("noConnection", "No Internet Connection"));
            Toast.makeText(this.owner.page, AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            LoginPage loginActivity;
            String code;

            if (AppUtils.hasText(this.error.getMessage())) {
                loginActivity = this.owner.page;
                code = this.error.getMessage();
            } else {
                loginActivity = this.owner.page;
                code = "5010";
            }
            loginActivity.showLoginError(code);
        }
    }
}
