/*
 * Runs on the UI thread after SectionsResponseCallback has stored the body on the page. A
 * successful JSON object carrying a token of two or more characters has that token saved and the
 * next page loaded. Every other outcome shows an error code.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.SectionsPage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class SectionsLoadTask implements Runnable {
    public final SectionsResponseCallback owner;
    public final Response response;

    public SectionsLoadTask(SectionsResponseCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        // Default code for an unparsable body. It becomes 5011 when the object has no usable
        // token, or the server-derived message on a non-successful status.
        String errorCode = "5001";
        try {
            JsonObject resObj = null;
            if (response.isSuccessful()) {
                JsonParser client = new JsonParser();
                try {
                    JsonElement val = client.parse(SectionsPage.getResponseBody(owner.page));
                    resObj = val.getAsJsonObject();
                } catch (Exception e) {
                    owner.page.showError("5001");
                }
                if (resObj != null) {
                    String infoToken = JsonUtils.getString(resObj, "token");
                    // The token must be longer than one character, e.g. "a" gives 5011 while "ab"
                    // is saved and the next page loads.
                    if (infoToken != null && infoToken.length() > 1) {
                        infoToken = JsonUtils.getString(resObj, "token");
                        AppUtils.saveToken(owner.page.getBaseContext(), infoToken);
                        owner.page.loadNextPage();
                        return;
                    }
                    errorCode = "5011";
                    owner.page.showError(errorCode);
                } else {
                    owner.page.showError(errorCode);
                }
            } else {
                // On a non-successful status the stored body is passed to AppUtils.getErrorMessage
                // to produce the code shown.
                errorCode = AppUtils.getErrorMessage(owner.page.getBaseContext(), SectionsPage.getResponseBody(owner.page));
                owner.page.showError(errorCode);
            }
        } catch (Exception ex) {
            // Any unexpected exception, including one from saving the token or loading the page,
            // shows 5002.
            owner.page.showError("5002");
        }
    }
}
