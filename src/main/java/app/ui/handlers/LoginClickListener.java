/*
 * Click listener that starts a login attempt by calling login on the held LoginPage.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.LoginPage;

public class LoginClickListener implements View.OnClickListener {
    public final LoginPage page;
    public LoginClickListener(LoginPage page) {this.page = page;}

    @Override
    public void onClick(View v) {
        page.login();
    }
}
