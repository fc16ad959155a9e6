/*
 * Finishes a dialogs request on the UI thread after DialogsCallback.onResponse posts it. A
 * successful response whose JSON has a usable token saves that token and reloads dialogs from page
 * 1. Every other outcome ends in showError with a code or a server message.
 */
package app.chat.ui;

import com.velvirex.eduopus.messages.MessagesDialogsActivity;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

/**
 * Handles a dialogs response on the UI thread; the body was already stored by DialogsCallback and
 * is read back via getResponseBody.
 */
public class DialogResponseRunnable implements Runnable {

    public final DialogsCallback callback;
    public final Response response;

    public DialogResponseRunnable(DialogsCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // This default code is kept when parsing yields no JSON object.
            String message = "5001";
            if (response.isSuccessful()) {
                JsonParser parser = new JsonParser();
                JsonObject json = null;
                try {
                    json = parser.parse(MessagesDialogsActivity.getResponseBody(callback.activity)).getAsJsonObject();
                } catch (Exception e) {
                    callback.activity.showError("5001");
                }
                if (json == null) {
                    message = "5001";
                } else {
                    String token = JsonUtils.getString(json, "token");
                    // A missing token, or one of length 0 or 1 such as "x", gives "5011".
                    if (token == null || token.length() <= 1) {
                        message = "5011";
                    } else {
                        String myToken = JsonUtils.getString(json, "token");
                        AppUtils.saveToken(callback.activity.getBaseContext(), myToken);
                        // The page is set to 1 before loadDialogs reads it back through getPage,
                        // and the return skips the showError at the end.
                        MessagesDialogsActivity.setLoading(callback.activity, true);
                        MessagesDialogsActivity.setPage(callback.activity, 1);
                        callback.activity.loadDialogs(MessagesDialogsActivity.getPage(callback.activity));
                        return;
                    }
                }
            } else {
                // For a non-2xx reply, AppUtils.getErrorMessage turns the stored body into the
                // message shown.
                String err = AppUtils.getErrorMessage(callback.activity.getBaseContext(), MessagesDialogsActivity.getResponseBody(callback.activity));
                message = err;
            }
            callback.activity.showError(message);
        } catch (Exception e) {
            // Any exception thrown above, including one from loadDialogs, ends in "5002".
            callback.activity.showError("5002");
        }
    }
}
