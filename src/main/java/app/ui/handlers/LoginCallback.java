/*
 * Receives the login reply on an OkHttp thread and stores the body text on the page. The result
 * then goes to LoginResultTask on the UI thread, while network failures go to LoginErrorTask.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.LoginPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class LoginCallback implements Callback {

    public final LoginPage page;

    public LoginCallback(LoginPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        page.runOnUiThread(new LoginErrorTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // string() does blocking I/O, so it runs here off the UI thread; if reading fails,
            // code 5001 is shown and no result task runs.
            LoginPage.setResponseBody(page, response.body().string());
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showErrorCode("5001"));
            return;
        }
        if (LoginPage.getResponseBody(page) != null) {
            page.runOnUiThread(new LoginResultTask(this, response));
        }
    }

}
