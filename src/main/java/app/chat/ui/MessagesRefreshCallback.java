package app.chat.ui;

import android.util.Log;

import com.velvirex.eduopus.messages.MessagesItemsActivity;
import com.velvirex.eduopus.messages.model.Message;

import app.navigation.JsonUtils;

import java.io.IOException;
import java.util.ArrayList;

import d.j.c.q_2;
import d.j.c.s_2;
import d.j.c.v;
import d.j.c.x;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Network callback for later conversation pages; appends messages and advances the page without
 * reporting most failures.
 */
public class MessagesRefreshCallback implements j_2 {

    public final MessagesItemsActivity activity;

    public MessagesRefreshCallback(MessagesItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2 call, IOException e) {
        // Clearing the loading flag on failure lets another page request start.
        MessagesItemsActivity.setLoading(activity, false);
    }

    @Override
    public void a(i_2 call, P response) {
        // Cleared before anything that can return early, so a failed body read does not leave
        // loading stuck.
        MessagesItemsActivity.setLoading(activity, false);
        try {
            MessagesItemsActivity.setRecipientId(activity, response.a().e());
        } catch (Exception e) {
            activity.showError("5001");
            return;
        }
        if (MessagesItemsActivity.getRecipientId(activity) != null) {
            activity.runOnUiThread(() -> {
                try {
                    if (response.v()) {
                        x parser = new x();
                        v json = null;
                        try {
                            // A parse failure is swallowed and json stays null, so nothing
                            // happens.
                            json = parser.a(MessagesItemsActivity.getRecipientId(activity)).h();
                        } catch (Exception e1) {

                        }
                        if (json != null) {
                            q_2 uploads = JsonUtils.getArray(json, "uploads");
                            activity.cacheAttachments(uploads);
                            q_2 messages = JsonUtils.getArray(json, "messages");
                            ArrayList<Message> msgs;
                            if (messages == null) {
                                // A missing "messages" array leaves the page and end flag
                                // unchanged.
                                return;
                            }
                            if (messages.size() > 0) {
                                ArrayList<Message> msgList = new ArrayList<>();
                                for (s_2 element : messages) {
                                    v message = JsonUtils.toObject(element);
                                    msgs = activity.parseMessages(message);

                                    // get(0) throws when parseMessages returns an empty list; the
                                    // outer catch then drops the whole page.
                                    Log.v("mtag", "msg id: "+msgs.get(0).getId() +" & msg text "+msgs.get(0).getText());

                                    msgList.addAll(msgs);
                                }
                                // Unlike the first page, these are appended in server order to
                                // both the stored list and the adapter.
                                MessagesItemsActivity.getMessages(activity).addAll(msgList);
                                activity.messagesAdapter.a(msgList, false);
                                MessagesItemsActivity.nextPage(activity);
                            } else {
                                // An empty page stops further loading.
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
