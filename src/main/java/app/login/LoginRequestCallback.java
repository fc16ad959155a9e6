package app.login;

import android.app.Activity;

import java.io.IOException;

import o.P;

public class LoginRequestCallback implements o.j_2 {
    public final LoginManager loginManager;
    public final Activity activity;
    public final LoginManager.LoginListener callback;

    public LoginRequestCallback(LoginManager loginManager, Activity activity, LoginManager.LoginListener callback) {
        this.loginManager = loginManager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void a(o.i_2 call, final IOException exception) {
        this.activity.runOnUiThread(new LoginErrorRunnable(this, exception));
    }

    @Override
    public void a(o.i_2 call, final P response) {
        try {
            if (response.a() != null) {
                LoginManager.setUserData(this.loginManager, response.a().e());
            } else {
                LoginManager.showError(this.loginManager, this.activity, "5001", this.callback);
            }
        } catch (Exception e) {

            LoginManager.showError(this.loginManager, this.activity, "5001", this.callback);
            return;
        }
        if (LoginManager.getUserData(this.loginManager) != null) {
            this.activity.runOnUiThread(new LoginTokenRunnable(this, response));
        }
    }
}
