package app.ui.handlers;

import com.velvirex.eduopus.app.LoginPage;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

public class LoginCallback implements j_2 {

    public final LoginPage page;

    public LoginCallback(LoginPage page) {
        this.page = page;
    }

    @Override
    public void a(i_2 call, final IOException e) {
        page.runOnUiThread(new LoginErrorTask(this, e));
    }

    @Override
    public void a(i_2 call, P response) {
        try {
            LoginPage.setResponseBody(page, response.a().e());
        } catch (Exception e) {
            page.showErrorCode("5001");
            return;
        }
        if (LoginPage.getResponseBody(page) != null) {
            page.runOnUiThread(new LoginResultTask(this, response));
        }
    }

}
