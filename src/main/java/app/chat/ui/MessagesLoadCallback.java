/*
 * Handles the response that opens a conversation in MessagesItemsActivity. The body is read on
 * OkHttp's callback thread and stored on the activity through setRecipientId; the rest runs on the
 * UI thread and reads it back with getRecipientId. A successful reply fills, in this order, the
 * user info map, the recipient names, the reply box state, the header, the attachment cache and
 * the message list. A non-2xx reply calls login instead, and a failed request shows the error view
 * plus a toast or a message.
 */
package app.chat.ui;

import android.view.View;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.messages.MessagesItemsActivity;
import com.velvirex.eduopus.messages.UserMessageInfo;
import com.velvirex.eduopus.messages.model.Message;
import com.stfalcon.chatkit.messages.MessageInput;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class MessagesLoadCallback implements Callback {

    public final MessagesItemsActivity activity;

    public MessagesLoadCallback(MessagesItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(() -> {
            // The error view is shown first, then a toast for ConnectException, or else the
            // exception's text, or "5012" when it has none.
            activity.showErrorView();
            if (e instanceof ConnectException) {
                Toast.makeText(activity.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
                return;
            }
            if (AppUtils.hasText(e.getMessage())) {
                activity.showError(e.getMessage());
            } else {
                activity.showError("5012");
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        String authKey;
        try {
            // string() does blocking I/O and can be consumed only once, so the body is read here,
            // off the UI thread, and kept for the posted code.
            MessagesItemsActivity.setRecipientId(activity, response.body().string());
        } catch (Exception e) {
            activity.runOnUiThread(() -> activity.showError("5001"));
            return;
        }
        authKey = MessagesItemsActivity.getRecipientId(activity);
        // A null stored body ends with "5001", and nothing is parsed.
        if (authKey == null) {
            activity.runOnUiThread(() -> activity.showError("5001"));
        } else {
            activity.runOnUiThread(() -> {
                try {
                    if (!response.isSuccessful()) {
                        // A non-2xx reply only calls login; the reset of the login-attempted flag
                        // at the end of the other branch does not run.
                        activity.login();
                    } else {
                        JsonParser parser = new JsonParser();
                        JsonObject json = null;
                        try {
                            // Unparseable JSON shows "5001" and leaves json null, so the error
                            // view is shown as well.
                            json = parser.parse(MessagesItemsActivity.getRecipientId(activity)).getAsJsonObject();
                        } catch (Exception e1) {
                            activity.showError("5001");
                        }
                        if (json == null) {
                            activity.showErrorView();
                        } else {
                            // users_data maps user ids given as strings to user objects. Each key
                            // must parse as an integer, as "42" does; otherwise Integer.valueOf
                            // throws and the catch below shows "5002".
                            for (Map.Entry<String, JsonElement> entry : JsonUtils.getObject(json, "users_data").entrySet()) {
                                String id = entry.getKey();
                                JsonObject user = (JsonObject) entry.getValue();
                                UserMessageInfo data = new UserMessageInfo(JsonUtils.getInt(user, "id"), JsonUtils.getString(user, "username"), JsonUtils.getString(user, "fullName"), JsonUtils.getString(user, "photo"), JsonUtils.getString(user, "gender"));
                                MessagesItemsActivity.getUserInfoMap(activity).put(Integer.valueOf(id), data);
                            }
                            
                            JsonObject conversation = JsonUtils.getObject(json, "conversation");
                            JsonArray toIds = JsonUtils.getArray(conversation, "toId");
                            activity.buildUserNames(toIds);
                            
                            // A group_left value of 1 disables replying: the input is disabled and
                            // hidden and the input_disable view is shown. Any other value shows
                            // the input and hides that view.
                            MessagesItemsActivity.setReplyDisabled(activity, JsonUtils.getInt(conversation, "group_left") == 1);
                            
                            if (MessagesItemsActivity.isReplyDisabled(activity)) {
                                MessagesItemsActivity.getMessageInput(activity).setState(MessageInput.State.DISABLED);
                                MessagesItemsActivity.getMessageInput(activity).setVisibility(View.GONE);
                                activity.findViewById(R.id.input_disable).setVisibility(View.VISIBLE);
                            } else {
                                MessagesItemsActivity.getMessageInput(activity).setVisibility(View.VISIBLE);
                                activity.findViewById(R.id.input_disable).setVisibility(View.GONE);
                            }
                            
                            activity.updateHeader();
                            
                            JsonArray uploads = JsonUtils.getArray(json, "uploads");
                            activity.cacheAttachments(uploads);
                            JsonArray messages = JsonUtils.getArray(json, "messages");
                            // A missing messages array shows the error view and returns, skipping
                            // the login-attempted reset at the end.
                            if (messages == null) {
                                activity.showErrorView();
                                return;
                            }
                            if (messages.size() > 0) {
                                for (JsonElement element : messages) {
                                    JsonObject message = JsonUtils.toObject(element);
                                    for (Message m : activity.parseMessages(message)) {
                                        if (m != null) {
                                            // Each message is inserted at index 0, so the list
                                            // ends reversed: m1, m2, m3, parsed in that order, end
                                            // up as m3, m2, m1. Null results from parseMessages
                                            // are skipped.
                                            MessagesItemsActivity.getMessages(activity).add(0, m);
                                        }
                                    }
                                }
                                // After a non-empty page, the adapter is set up, the list is shown
                                // and the page counter advances. An empty array instead shows the
                                // empty view and marks the end as reached.
                                MessagesItemsActivity.callInitAdapter(activity);
                                activity.showList();
                                MessagesItemsActivity.incrementPage(activity);
                            } else {
                                activity.showEmptyView();
                                MessagesItemsActivity.setEndReached(activity, true);
                            }
                        }
                        MessagesItemsActivity.setLoginAttempted(activity, false);
                    }
                } catch (Exception e) {
                    // Any exception in this UI-thread work, such as a non-object user entry
                    // failing its cast, shows "5002".
                    activity.showError("5002");
                }
            });
        }
    }
}
