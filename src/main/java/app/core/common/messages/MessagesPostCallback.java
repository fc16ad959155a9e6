/*
 * Sends the outcome of posting a message to the conversation screen. Each path, whether failure,
 * unreadable body or parsed reply, first re-enables the message input on the UI thread. A
 * successful JSON reply whose status is "success" has its data parsed into messages, which go to
 * the top of both the activity's list and the adapter. Any other status shows the server's phrase
 * as a toast. Other problems reach showError as an error code. The body is read on the callback's
 * own thread, and only the UI work is posted to the activity.
 */
package app.core.common.messages;

import android.widget.Toast;

import com.google.gson.JsonObject;
import com.stfalcon.chatkit.messages.MessageInput;
import com.velvirex.eduopus.messages.MessagesItemsActivity;
import com.velvirex.eduopus.messages.model.Message;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Answer to a message sent in a conversation: the saved message (data) goes to the top of the list
 * as a socket event would put it, a refusal is reported; the input is usable again either way.
 */
public class MessagesPostCallback implements Callback {

    /**
     * Screen that owns the input, the message list and the adapter this callback updates.
     */
    public final MessagesItemsActivity activity;

    public MessagesPostCallback(MessagesItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(() -> {
            MessagesItemsActivity.getMessageInput(activity).setState(MessageInput.State.ENABLED);
            // Only a refused connection gets the no-connection toast. Other I/O errors show their
            // own message, or code 5010 when the message is null or blank.
            if (e instanceof ConnectException) {
                Toast.makeText(activity.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
            } else {
                activity.showError(AppUtils.hasText(e.getMessage()) ? e.getMessage() : "5010");
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body;
        try {
            // The body can only be read once, so it is kept as a string for the UI-thread block
            // below.
            body = response.body().string();
        } catch (Exception e) {
            activity.runOnUiThread(() -> {
                MessagesItemsActivity.getMessageInput(activity).setState(MessageInput.State.ENABLED);
                activity.showError("5001");
            });
            return;
        }
        activity.runOnUiThread(() -> {
            MessagesItemsActivity.getMessageInput(activity).setState(MessageInput.State.ENABLED);
            JsonObject json = JsonUtils.parseObject(body);
            // A non-2xx status, or a body that JsonUtils cannot turn into an object, goes through
            // getErrorMessage, which maps the body to a code such as 5006 for a non-object.
            if (!response.isSuccessful() || json == null) {
                activity.showError(AppUtils.getErrorMessage(activity.getBaseContext(), body));
            } else if (!JsonUtils.getString(json, "status").equals("success")) {
                // A refusal names its phrase, e.g. cannot_reply_to_msg
                String message = JsonUtils.getString(json, "message");
                Toast.makeText(activity.getBaseContext(), AppUtils.translate(message, message), Toast.LENGTH_LONG).show();
            } else {
                try {
                    // Each message is inserted at index 0. If data parses to [A, B], B ends up
                    // above A in both the list and the adapter.
                    for (Message m : activity.parseMessages(JsonUtils.getObject(json, "data"))) {
                        MessagesItemsActivity.getMessages(activity).add(0, m);
                        activity.messagesAdapter.addToStart(m, true);
                    }
                } catch (Exception e) {
                    // A parse or insert failure after some messages were added leaves those
                    // messages shown.
                    activity.showError("5002");
                }
            }
        });
    }
}
