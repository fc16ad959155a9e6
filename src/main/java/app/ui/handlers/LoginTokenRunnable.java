/*
 * Handles a token response on the UI thread for StaticPagesPage. A failed HTTP status shows the
 * server's error text. A successful body is parsed as JSON, its token is saved and the page's data
 * is reloaded.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.StaticPagesPage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class LoginTokenRunnable implements Runnable {
    public final StaticPagesCallback owner;
    public final Response response;

    public LoginTokenRunnable(StaticPagesCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    public void run() {
        try {
            if (!response.isSuccessful()) {
                // The error text is built from the body stored on the page, not read from
                // response.
                owner.page.showError(AppUtils.getErrorMessage(owner.page.getBaseContext(), StaticPagesPage.getResponseBody(owner.page)));
            } else {
                JsonParser parser = new JsonParser();
                JsonObject object = null;
                try {
                    object = parser.parse(StaticPagesPage.getResponseBody(owner.page)).getAsJsonObject();
                } catch (Exception e) {
                    owner.page.showError("5001");
                }
                if (object != null) {
                    String sid = JsonUtils.getString(object, "token");
                    // A null token, or one of length 0 or 1, is refused with 5011. For example,
                    // "x" fails while "ab" passes.
                    if (sid == null || sid.length() <= 1) {
                        owner.page.showError("5011");
                        return;
                    }
                    String token = JsonUtils.getString(object, "token");
                    AppUtils.saveToken(owner.page.getBaseContext(), token);
                    // The page is marked loaded and the token is saved before loadData runs.
                    StaticPagesPage.setLoaded(owner.page,true);
                    owner.page.loadData();
                } else {
                    owner.page.showError("5001");
                }
            }
        } catch (Exception e) {
            // Any exception not caught above, including one from saveToken or loadData, shows
            // 5002.
            owner.page.showError("5002");
        }
    }
}
