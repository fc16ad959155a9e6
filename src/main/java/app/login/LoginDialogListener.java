package app.login;

import android.app.Activity;

public class LoginDialogListener implements d.i.b.a.c_2.b_2 {
    public final LoginManager loginManager;
    public final Activity activity;
    public final LoginManager.LoginListener callback;

    public LoginDialogListener(LoginManager loginManager, Activity activity, LoginManager.LoginListener callback) {
        this.loginManager = loginManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void a(d.i.b.a.c_2 dialog) {
        this.loginManager.attemptLogin(this.activity, LoginManager.getRequestKey(this.loginManager), this.callback);
    }
}
