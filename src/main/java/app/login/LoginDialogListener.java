/*
 * Handles the retry button of the error dialog shown by LoginManager.showErrorDialog. A tap runs
 * attemptLogin again with the previous request key, Activity and listener, so the retry re-reads
 * the saved credentials.
 */
package app.login;

import android.app.Activity;

public class LoginDialogListener implements com.github.javiersantos.bottomdialogs.BottomDialog.ButtonCallback {
    public final LoginManager loginManager;
    public final Activity activity;
    public final LoginManager.LoginListener callback;

    public LoginDialogListener(LoginManager loginManager, Activity activity, LoginManager.LoginListener callback) {
        this.loginManager = loginManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(com.github.javiersantos.bottomdialogs.BottomDialog dialog) {
        this.loginManager.attemptLogin(this.activity, LoginManager.getRequestKey(this.loginManager), this.callback);
    }
}
