/*
 * Processes a send reply on the UI thread, reading the body that MessagesSendCallback stored. A
 * successful reply with a usable token saves the token and reloads the conversation's first page.
 * Otherwise showError gets "5001", "5011", a server message or "5002".
 */
package app.chat.ui;

import android.util.Log;

import com.velvirex.eduopus.messages.MessagesItemsActivity;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

public class MessagesSendRunnable implements Runnable {

    public final MessagesSendCallback callback;
    public final Response response;

    public MessagesSendRunnable(MessagesSendCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            String message = "5001";
            if (response.isSuccessful()) {
                JsonParser parser = new JsonParser();
                JsonObject json = null;
                try {
                    // Unparseable JSON shows "5001" here and leaves json null, so "5001" is also
                    // set below.
                    json = parser.parse(MessagesItemsActivity.getRecipientId(callback.activity)).getAsJsonObject();
                } catch (Exception e) {
                    callback.activity.showError("5001");
                }
                if (json == null) {
                    message = "5001";
                } else {
                    String token = JsonUtils.getString(json, "token");
                    // A missing token, or one of length 0 or 1, gives "5011".
                    if (token == null || token.length() <= 1) {
                        message = "5011";
                    } else {
                        String myToken = JsonUtils.getString(json, "token");
                        AppUtils.saveToken(callback.activity.getBaseContext(), myToken);
                        // The return skips the showError at the end.
                        callback.activity.loadFirstPage();
                        return;
                    }
                }
            } else {
                // For a non-2xx reply, AppUtils.getErrorMessage turns the stored body into the
                // text shown.
                String err = AppUtils.getErrorMessage(callback.activity.getBaseContext(), MessagesItemsActivity.getRecipientId(callback.activity));
                message = err;
            }
            callback.activity.showError(message);
        } catch (Exception e) {
            // The exception is logged under tag "mtag" before "5002" is shown.
            Log.v("mtag", "xcc " + e);
            callback.activity.showError("5002");
        }
    }
}
