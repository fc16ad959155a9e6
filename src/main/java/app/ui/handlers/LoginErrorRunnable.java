/*
 * Reports a failed login on the login screen. The toast joins the translated error text with the
 * code, e.g. "Error Occurred ( Error Code: 5001 - Login Process )", and the sign-in button is
 * re-enabled with progress -1 and an error label.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.LoginPage;

import app.navigation.AppUtils;

public class LoginErrorRunnable implements Runnable {
    public final String errorCode;
    public final LoginPage page;

    public LoginErrorRunnable(LoginPage loginPage, String str) {
        this.page = loginPage;
        this.errorCode = str;
    }

    public void run() {
        Toast.makeText(this.page, AppUtils.translate("errorOccurred", "Error Occurred") + " ( Error Code: " + this.errorCode + " - Login Process )", Toast.LENGTH_LONG).show();
        LoginPage.getSignInButton(this.page).setEnabled(true);
        LoginPage.getSignInButton(this.page).setProgress(-1);
        LoginPage.getSignInButton(this.page).setText(AppUtils.translate("errorOccurred", "Error Occurred"));
    }
}
