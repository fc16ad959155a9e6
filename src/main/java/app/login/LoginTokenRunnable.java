package app.login;

import d.j.c.v;
import d.j.c.x;
import app.navigation.AppUtils;

import o.P;

public class LoginTokenRunnable implements Runnable {
    public final LoginRequestCallback loginRequest;
    public final P response;

    public LoginTokenRunnable(LoginRequestCallback loginRequestCallback, P response) {
        this.loginRequest = loginRequestCallback;
        this.response = response;
    }

    @Override
    public void run() {

        try {
            if (this.response.v()) {
                v responseObj;
                try {
                    responseObj = new x().a(LoginManager.getUserData(this.loginRequest.loginManager)).h();
                } catch (Exception e) {

                    LoginManager.showError(this.loginRequest.loginManager, this.loginRequest.activity, "5001", this.loginRequest.callback);
                    return;
                }
                if (responseObj == null) {

                    LoginManager.showError(this.loginRequest.loginManager, this.loginRequest.activity, "5001", this.loginRequest.callback);
                }
                String token = AppUtils.parseJsonString(responseObj, "token");
                if (token == null || token.length() <= 1) {
                    LoginManager.showError(this.loginRequest.loginManager, this.loginRequest.activity, "5011", this.loginRequest.callback);
                    return;
                }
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
