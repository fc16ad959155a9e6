/*
 * Runs on the UI thread after a login reply and decides what the page does next. A successful
 * response is parsed as JSON. If it holds a token longer than one character, the token is saved,
 * the username and password go into preferences and static fields, and the splash page opens with
 * bypass_login before the login page finishes. Any other outcome shows an error code or the raw
 * body.
 */
package app.ui.handlers;

import android.content.Intent;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.LoginPage;
import com.velvirex.eduopus.app.SplashPage;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

public class LoginResultTask implements Runnable {

    /**
     * The login page is reached through callback.page.
     */
    public final LoginCallback callback;
    /**
     * Used only for its status, since the callback already read the body into the page.
     */
    public final Response response;

    public LoginResultTask(LoginCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (response.isSuccessful()) {
                JsonParser jsonClient = new JsonParser();
                JsonObject jsonLoginObject = null;
                try {
                    // A body that is not a JSON object leaves jsonLoginObject null, which leads to
                    // the 5001 branch below.
                    jsonLoginObject = jsonClient.parse(LoginPage.getResponseBody(callback.page)).getAsJsonObject();
                } catch (Exception e) {
                    callback.page.showErrorCode("5001");
                }
                if (jsonLoginObject != null) {
                    String responseToken = JsonUtils.getString(jsonLoginObject, "token");
                    // A missing token, or one of a single character, counts as a failed login and
                    // shows 5011.
                    if (responseToken != null && responseToken.length() > 1) {
                        AppUtils.saveToken(callback.page.getBaseContext(), responseToken);
                        LoginPage.getLoginButton(callback.page).setProgress(100);
                        LoginPage.getLoginButton(callback.page).setEnabled(true);
                        LoginPage.getPreferences(callback.page).edit().putString("app_username", LoginPage.getUsername(callback.page)).apply();
                        AppUtils.username = LoginPage.getUsername(callback.page);
                        LoginPage.getPreferences(callback.page).edit().putString("app_password", LoginPage.getPassword(callback.page)).apply();
                        AppUtils.password = LoginPage.getPassword(callback.page);
                        // The same values are also copied under the app_saved_ keys, taken from
                        // the static fields set just above.
                        LoginPage.getPreferences(callback.page).edit().putString("app_saved_username", AppUtils.username).putString("app_saved_password", AppUtils.password).apply();

                        LoginPage.getLoginButton(callback.page).setProgress(100);
                        LoginPage.getLoginButton(callback.page).setEnabled(true);
                        // open the splash page without asking for the login again
                        Intent newIntent = new Intent(callback.page.getBaseContext(), SplashPage.class);
                        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        newIntent.putExtra("bypass_login", true);
                        callback.page.startActivity(newIntent);
                        callback.page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
                        // finish removes the login page, so pressing back from the splash page
                        // does not return to it.
                        callback.page.finish();
                    } else {
                        callback.page.showErrorCode("5011");
                    }
                } else {
                    callback.page.showErrorCode("5001");
                }
            } else {
                // A non-2xx status shows the server's body text as the error.
                callback.page.showError(LoginPage.getResponseBody(callback.page));
            }
        } catch (Exception e) {
            // Any unexpected exception in the steps above shows 5002.
            callback.page.showErrorCode("5002");
        }
    }
}
