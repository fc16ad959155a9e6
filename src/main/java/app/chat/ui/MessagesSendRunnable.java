package app.chat.ui;

import android.util.Log;

import com.velvirex.eduopus.messages.MessagesItemsActivity;

import app.navigation.AppUtils;

import d.j.c.v;
import d.j.c.x;

import o.P;

/**
 * Handles the response to MessagesSendCallback's request on the UI thread; a valid token reloads
 * the first page of the conversation.
 */
public class MessagesSendRunnable implements Runnable {

    public final MessagesSendCallback callback;
    public final P response;

    public MessagesSendRunnable(MessagesSendCallback callback, P response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            String message = "5001";
            if (response.v()) {
                x parser = new x();
                v json = null;
                try {
                    json = parser.a(MessagesItemsActivity.getRecipientId(callback.activity)).h();
                } catch (Exception e) {
                    callback.activity.showError("5001");
                }
                if (json == null) {
                    message = "5001";
                } else {
                    String token = AppUtils.getStringField(json, "token");
                    // A token of one character or less counts as missing and is reported as
                    // "5011".
                    if (token == null || token.length() <= 1) {
                        message = "5011";
                    } else {
                        String myToken = AppUtils.getStringField(json, "token");
                        AppUtils.saveToken(callback.activity.getBaseContext(), myToken);
                        // Return after reloading so no error is shown on success.
                        callback.activity.loadFirstPage();
                        return;
                    }
                }
            } else {
                // A non-success status takes its error text from the stored body.
                String err = AppUtils.getErrorMessage(callback.activity.getBaseContext(), MessagesItemsActivity.getRecipientId(callback.activity));
                message = err;
            }
            callback.activity.showError(message);
        } catch (Exception e) {
            Log.v("mtag", "xcc " + e);
            callback.activity.showError("5002");
        }
    }
}
