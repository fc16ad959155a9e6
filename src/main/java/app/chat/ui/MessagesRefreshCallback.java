/*
 * Appends the next page of a conversation in MessagesItemsActivity after a refresh request. Both
 * callbacks clear the loading flag at once. The body is stored on the activity through
 * setRecipientId and parsed on the UI thread. A failed request, an unsuccessful reply or
 * unparseable JSON ends silently; only a failed body read shows "5001".
 */
package app.chat.ui;

import android.util.Log;

import com.velvirex.eduopus.messages.MessagesItemsActivity;
import com.velvirex.eduopus.messages.model.Message;

import app.navigation.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class MessagesRefreshCallback implements Callback {

    public final MessagesItemsActivity activity;

    public MessagesRefreshCallback(MessagesItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        MessagesItemsActivity.setLoading(activity, false);
    }

    @Override
    public void onResponse(Call call, Response response) {
        // The flag is cleared before the body is read, so it is already false while the reply is
        // still being handled.
        MessagesItemsActivity.setLoading(activity, false);
        try {
            MessagesItemsActivity.setRecipientId(activity, response.body().string());
        } catch (Exception e) {
            activity.runOnUiThread(() -> activity.showError("5001"));
            return;
        }
        if (MessagesItemsActivity.getRecipientId(activity) != null) {
            activity.runOnUiThread(() -> {
                try {
                    if (response.isSuccessful()) {
                        JsonParser parser = new JsonParser();
                        JsonObject json = null;
                        try {
                            json = parser.parse(MessagesItemsActivity.getRecipientId(activity)).getAsJsonObject();
                        } catch (Exception e1) {

                        }
                        if (json != null) {
                            JsonArray uploads = JsonUtils.getArray(json, "uploads");
                            activity.cacheAttachments(uploads);
                            JsonArray messages = JsonUtils.getArray(json, "messages");
                            ArrayList<Message> msgs;
                            if (messages == null) {
                                // A reply without a messages array changes nothing beyond the
                                // attachment cache.
                                return;
                            }
                            if (messages.size() > 0) {
                                ArrayList<Message> msgList = new ArrayList<>();
                                for (JsonElement element : messages) {
                                    JsonObject message = JsonUtils.toObject(element);
                                    msgs = activity.parseMessages(message);

                                    Log.v("mtag", "msg id: "+msgs.get(0).getId() +" & msg text "+msgs.get(0).getText());

                                    // All parsed messages of the page are gathered first, then
                                    // appended in received order to the activity's list and to the
                                    // adapter's end. The first load, by contrast, inserts at the
                                    // front.
                                    msgList.addAll(msgs);
                                }
                                MessagesItemsActivity.getMessages(activity).addAll(msgList);
                                activity.messagesAdapter.addToEnd(msgList, false);
                                MessagesItemsActivity.incrementPage(activity);
                            } else {
                                // An empty array marks the end as reached, and the page counter
                                // does not advance.
                                MessagesItemsActivity.setEndReached(activity, true);
                            }
                        }
                    }
                } catch (Exception e1) {

                }
            });
        }
    }
}
