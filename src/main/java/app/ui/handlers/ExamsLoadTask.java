/*
 * Runnable that handles a finished exams request on the UI side. It reads the body text the page
 * stored rather than the Response body, which can only be read once. When the status is
 * successful, it parses that text as a JSON object; if the object carries a usable token, the task
 * saves the token and reloads the page's data. Every other outcome reports an error code through
 * showError, and any exception thrown along the way shows "5002".
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.ExamsPage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class ExamsLoadTask implements Runnable {

    public final ExamsRequestCallback callback;
    public final Response response;
    public ExamsLoadTask(ExamsRequestCallback callback, Response response) {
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
                    json = data.parse(ExamsPage.getResponse(callback.page)).getAsJsonObject();
                } catch (Exception ex) {
                    callback.page.showError("5001");
                }
                if (json != null) {
                    String newToken = JsonUtils.getString(json, "token");
                    // A token of length 0 or 1 counts as missing and gives "5011"; one of length 2
                    // or more is saved.
                    if (newToken != null && newToken.length() > 1) {
                        AppUtils.saveToken(callback.page.getBaseContext(), JsonUtils.getString(json, "token"));
                        callback.page.loadData();
                        return;
                    }
                    callback.page.showError("5011");
                    return;
                }
                callback.page.showError("5001");
                return;
            }
            // For a non-success status, AppUtils.getErrorMessage turns the stored body into the
            // message that is shown.
            callback.page.showError(AppUtils.getErrorMessage(callback.page.getBaseContext(), ExamsPage.getResponse(callback.page)));
        } catch (Exception ex) {
            callback.page.showError("5002");
        }
    }

}
