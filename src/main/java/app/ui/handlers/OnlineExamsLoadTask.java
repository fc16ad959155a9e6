/*
 * Runnable that handles a finished online exams request on the UI side, using the body text stored
 * on the page. When the status is successful and the text parses to a JSON object with a usable
 * token, the task saves the token, sets the page's loading flag and reloads the data. Other
 * outcomes report error codes through showError, and a thrown exception shows "5002".
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.OnlineExamsPage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class OnlineExamsLoadTask implements Runnable {

    public final OnlineExamsResponseCallback callback;
    public final Response response;
    public OnlineExamsLoadTask(OnlineExamsResponseCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (this.response.isSuccessful()) {
                JsonParser data = new JsonParser();
                JsonObject json = null;
                try {
                    json = data.parse(OnlineExamsPage.getResponseBody(callback.page)).getAsJsonObject();
                } catch (Exception ex) {
                    callback.page.showError("5001");
                }
                if (json != null) {
                    String newToken = JsonUtils.getString(json, "token");
                    // A token needs at least 2 characters; a shorter or missing one shows "5011".
                    if (newToken != null && newToken.length() > 1) {
                        AppUtils.saveToken(callback.page.getBaseContext(), JsonUtils.getString(json, "token"));
                        // The loading flag is set to true just before loadData runs, so the reload
                        // starts with the page already marked as loading.
                        OnlineExamsPage.setLoading(callback.page, true);
                        callback.page.loadData();
                        return;
                    }
                    callback.page.showError("5011");
                    return;
                }
                callback.page.showError("5001");
                return;
            }
            // For a non-success status, the stored body is turned into an error message by
            // AppUtils.getErrorMessage.
            callback.page.showError(AppUtils.getErrorMessage(callback.page.getBaseContext(), OnlineExamsPage.getResponseBody(callback.page)));
        } catch (Exception ex) {
            callback.page.showError("5002");
        }
    }

}
