/*
 * Resets the login screen after a sign-in attempt with missing fields. It shows a fixed English
 * toast, re-enables the sign-in button, restores its translated label and sets its progress to -1.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.LoginPage;

import app.navigation.AppUtils;

public class LoginEmptyFieldsRunnable implements Runnable {
    public final LoginPage page;

    public LoginEmptyFieldsRunnable(LoginPage loginPage) {
        this.page = loginPage;
    }

    public void run() {
        Toast.makeText(this.page, "Please Fill Required Data", Toast.LENGTH_LONG).show();
        LoginPage.getSignInButton(this.page).setEnabled(true);
        LoginPage.getSignInButton(this.page).setText(AppUtils.translate(this.page.getBaseContext(), "signIn_trans", "Sign in"));
        LoginPage.getSignInButton(this.page).setProgress(-1);
    }
}
