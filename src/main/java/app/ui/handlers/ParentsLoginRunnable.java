/*
 * Handles the login response on the parents page: it parses the body that
 * ParentsPage.getResponseBody returns, takes a token from it, saves the token and continues
 * loading. A failure ends in showError with a code. For an unsuccessful response, showError gets
 * the message AppUtils.getErrorMessage builds from the body. Any exception that escapes these
 * steps shows 5002.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.ParentsPage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class ParentsLoginRunnable implements Runnable {

    public final ParentsCallback loader;
    public final Response network;

    public ParentsLoginRunnable(ParentsCallback loader, Response network) {
        this.loader = loader;
        this.network = network;
    }

    @Override
    public void run() {
        try {
            JsonObject userLoginResult = null;
            // When network.isSuccessful() is false it shows the error message built from the page URL.
            if (network.isSuccessful()) {
                JsonParser parser = new JsonParser();
                try {
                    userLoginResult = parser.parse(ParentsPage.getResponseBody(loader.page)).getAsJsonObject();
                } catch (Exception e) {
                    loader.page.showError("5001");
                }
                if (userLoginResult != null) {
                    String token = JsonUtils.getString(userLoginResult, "token");
                    // A token needs at least two characters: a missing token or a one-character
                    // one shows 5011 and returns without saving anything.
                    if (token == null || token.length() <= 1) {
                        ParentsPage parentsPage = loader.page;
                        parentsPage.showError("5011");
                        return;
                    } else {
                        AppUtils.saveToken(loader.page.getBaseContext(), JsonUtils.getString(userLoginResult, "token"));
                        // A fresh login resets paging to page 1 and logs in with the token for
                        // that page; a refresh only reloads the parents.
                        if (!loader.refreshing) {
                            ParentsPage.setPage(loader.page, 1);
                            loader.page.loginWithToken(ParentsPage.getPage(loader.page));
                            return;
                        }
                        loader.page.loadParents();
                        return;
                    }
                }
                // Reached when parsing left no JSON object.
                loader.page.showError("5001");
                return;
            }
            ParentsPage parentsPage2 = loader.page;
            parentsPage2.showError(AppUtils.getErrorMessage(loader.page.getBaseContext(), ParentsPage.getResponseBody(loader.page)));
        } catch (Exception e2) {
            loader.page.showError("5002");
        }
    }
}
