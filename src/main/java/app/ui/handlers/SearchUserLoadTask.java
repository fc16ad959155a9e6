/*
 * Runnable that handles a finished user search request on the UI side, parsing the body text the
 * page stored. When the status is successful and the JSON object holds a usable token, the task
 * saves the token and calls refresh on the view. Other outcomes report error codes through
 * showError, and any exception thrown shows "5002".
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.SearchUserView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class SearchUserLoadTask implements Runnable {

    public final SearchUserResponseCallback callback;
    public final Response response;
    public SearchUserLoadTask(SearchUserResponseCallback callback, Response response) {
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
                    json = data.parse(SearchUserView.getResponseBody(callback.page)).getAsJsonObject();
                } catch (Exception ex) {
                    callback.page.showError("5001");
                }
                if (json != null) {
                    String newToken = JsonUtils.getString(json, "token");
                    // Only a token of 2 or more characters is accepted; anything shorter, or no
                    // token at all, shows "5011".
                    if (newToken != null && newToken.length() > 1) {
                        AppUtils.saveToken(callback.page.getBaseContext(), JsonUtils.getString(json, "token"));
                        callback.page.refresh();
                        return;
                    }
                    callback.page.showError("5011");
                    return;
                }
                callback.page.showError("5001");
                return;
            }
            // For a non-success status, AppUtils.getErrorMessage builds the displayed message from
            // the stored body.
            callback.page.showError(AppUtils.getErrorMessage(callback.page.getBaseContext(), SearchUserView.getResponseBody(callback.page)));
        } catch (Exception ex) {
            callback.page.showError("5002");
        }
    }

}
