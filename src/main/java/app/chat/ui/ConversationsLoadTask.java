/*
 * Turns the conversations JSON that MessagesCallback stored on the activity into Dialog list
 * items, running on the UI thread. run() first indexes the users_data entries by their key, then
 * walks the conversations array and, for each entry, builds a title, a member list and a
 * last-message preview, appending a Dialog to the activity's shared list. After a page is parsed
 * it reverses only that page's new dialogs, advances the activity's page counter and refreshes the
 * list. Failures surface as error code 5001 when the body is not a JSON object, or 5002 for any
 * later exception.
 */
package app.chat.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.velvirex.eduopus.messages.MessagesDialogsActivity;
import com.velvirex.eduopus.messages.UserMessageInfo;
import com.velvirex.eduopus.messages.model.Dialog;
import com.velvirex.eduopus.messages.model.Message;
import com.velvirex.eduopus.messages.model.User;

import app.avatar.AvatarPathResolver;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Response;

/**
 * Loads the conversations
 */
public class ConversationsLoadTask implements Runnable {

    public final MessagesCallback callback;
    /**
     * Only isSuccessful() is read from this response. The body text comes from the activity,
     * because MessagesCallback already consumed the body with string() before posting this task.
     */
    public final Response response;

    public ConversationsLoadTask(MessagesCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        // Any exception further down ends in the catch that shows 5002 and skips
        // setLoading(false). That includes a bad cast, an empty toId array or a non-numeric
        // lastMessageDate.
        try {
            if (response.isSuccessful()) {
                // Load from response body
                JsonParser parser = new JsonParser();
                JsonObject data = null;
                try {
                    data = parser
                            .parse(MessagesDialogsActivity.getResponseBody(callback.activity))
                            .getAsJsonObject();
                } catch (Exception e) {
                    callback.activity.showError("5001");
                }
                // A null here means the 5001 error was already shown, so the else branch only
                // stops the loading indicator.
                if (data != null) {
                    // Store user information
                    JsonObject users = JsonUtils.getObject(data, "users_data");
                    // Keyed by the users_data member name, while later lookups use String.valueOf
                    // of each numeric id. For example, toId 7 only finds the entry stored under
                    // the key "7".
                    HashMap<String, UserMessageInfo> userMessageInfo = new HashMap<>();
                    for (Map.Entry<String, JsonElement> parameterId : users.entrySet()) {
                        // Get user data based on the ID
                        String key = parameterId.getKey();
                        // The cast assumes every users_data value is a JSON object; anything else
                        // throws ClassCastException into the outer catch.
                        JsonObject userData = (JsonObject) parameterId.getValue();
                        // Add user information
                        UserMessageInfo info = new UserMessageInfo(JsonUtils.getInt(userData, "id"),
                                JsonUtils.getString(userData, "username"),
                                JsonUtils.getString(userData, "fullName"),
                                JsonUtils.getString(userData, "photo"),
                                JsonUtils.getString(userData, "gender"));
                        userMessageInfo.put(key, info);
                        // This adds to the activity's collection on every parsed page without
                        // clearing it first.
                        MessagesDialogsActivity.getUserInfos(callback.activity).add(info);
                    }
                    // Load conversations from response
                    JsonArray conversations = JsonUtils.getArray(data, "conversations");
                    // A missing conversations key is handled differently from an empty array: a
                    // missing key only stops loading, while an empty array calls onNoDialogs.
                    if (conversations == null) {
                        // No conversations attribute
                        callback.activity.stopLoading();
                        // Returning here skips the setLoading(false) call at the end of the
                        // success path.
                        return;
                    }
                    if (conversations.size() > 0) {
                        // Clear the dialogs on the first page
                        if (callback.page == null || callback.page == 1) {
                            // Only the first page, or a request with no page, replaces earlier
                            // dialogs; later pages append to them.
                            MessagesDialogsActivity.getDialogs(callback.activity).clear();
                        }
                        // Start iterating
                        Iterator<JsonElement> tracks = conversations.iterator();
                        JsonObject track;
                        // Load default preferences
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(callback.activity);
                        // Load user avatar
                        AvatarPathResolver avatarPathResolver = new AvatarPathResolver();
                        // Built once per page from the stored photo and gender preferences, then
                        // shared as the current user's avatar by every dialog on the page.
                        String userAvatarUrl = avatarPathResolver
                                .getAvatarPath(preferences.getString("app_user_photo", ""),
                                        preferences.getString("app_user_gender", ""));
                        // Create user
                        User currentUser = new User(String.valueOf(AppUtils.getUserId(callback.activity.getBaseContext())),
                                AppUtils.getUsername(callback.activity.getBaseContext()), userAvatarUrl, false);
                        // The start index of this page's dialogs, used for the partial reverse.
                        // For example, 20 existing dialogs plus 10 new ones reverse only indices
                        // 20 to 29.
                        int firstNewDialog = MessagesDialogsActivity.getDialogs(callback.activity).size();
                        // Iterate over the entries
                        while (tracks.hasNext()) {
                            // Get track
                            track = JsonUtils.toObject(tracks.next());
                            // Conversation parameters
                            final String conversationId = JsonUtils.getString(track, "id");
                            // Must be decimal digits, because Long.valueOf parses it below;
                            // anything else throws NumberFormatException into the outer catch.
                            final String lastMessageDate = JsonUtils.getString(track, "lastMessageDate");
                            final String lastMessage = JsonUtils.getString(track, "lastMessage");
                            final int messageStatus = JsonUtils.getInt(track, "messageStatus");
                            // Start each conversation with an empty title
                            MessagesDialogsActivity.setTitleBuilder(callback.activity, new StringBuilder());
                            // Users
                            ArrayList<User> users1 = new ArrayList<>();
                            JsonArray usersInConversation = JsonUtils.getArray(track, "toId");
                            String userPhoto = "";
                            // More than one toId entry means a group: the title joins the full
                            // names of the members found in users_data, and the avatar comes from
                            // the lastMessageFrom user. Otherwise the single member supplies the
                            // title, avatar and user. An empty toId array throws at get(0) and
                            // lands in the outer catch.
                            if (usersInConversation.size() > 1) {
                                // Group conversation
                                for (int UI = 0; UI < usersInConversation.size(); UI++) {
                                    int creatorId = JsonUtils.toInt(usersInConversation.get(UI));
                                    if (userMessageInfo.containsKey(String.valueOf(creatorId))) {
                                        UserMessageInfo creatorInfo = userMessageInfo.get(String.valueOf(creatorId));
                                        String fullName = creatorInfo.fullName;
                                        // A comma goes before every found member except the one at
                                        // index 0. For example, ids at index 0 and 1 with names A
                                        // and B give the title "A, B".
                                        if (UI != 0) {
                                            MessagesDialogsActivity.getTitleBuilder(callback.activity).append(", ");
                                        }
                                        MessagesDialogsActivity.getTitleBuilder(callback.activity).append(fullName);
                                        // Create avatar path resolver instance
                                        AvatarPathResolver resolver = new AvatarPathResolver();
                                        String photoPath = resolver
                                                .getAvatarPath(creatorInfo.photo, creatorInfo.gender);
                                        users1.add(new User(String.valueOf(creatorId), creatorInfo.fullName,
                                                photoPath, false));
                                    }
                                }
                                // Get user photo from last message from
                                int lastMessageFrom = JsonUtils.getInt(track, "lastMessageFrom");
                                // If lastMessageFrom is not in users_data, userPhoto stays empty
                                // for this group dialog.
                                if (userMessageInfo.containsKey(String.valueOf(lastMessageFrom))) {
                                    UserMessageInfo creatorInfo = userMessageInfo.get(String.valueOf(lastMessageFrom));
                                    // Create avatar path resolver instance
                                    AvatarPathResolver resolver = new AvatarPathResolver();
                                    userPhoto = resolver
                                            .getAvatarPath(creatorInfo.photo, creatorInfo.gender);
                                }
                            } else {
                                // Private conversation
                                int creatorId = JsonUtils.toInt(usersInConversation.get(0));
                                // An unknown single member leaves the title and photo empty, with
                                // only the current user in the member list.
                                if (userMessageInfo.containsKey(String.valueOf(creatorId))) {
                                    UserMessageInfo creatorInfo = userMessageInfo.get(String.valueOf(creatorId));
                                    MessagesDialogsActivity.setTitleBuilder(callback.activity, new StringBuilder(creatorInfo.fullName));
                                    // Create avatar path resolver instance
                                    AvatarPathResolver resolver = new AvatarPathResolver();
                                    userPhoto = resolver
                                            .getAvatarPath(creatorInfo.photo, creatorInfo.gender);
                                    users1.add(new User(String.valueOf(creatorId),
                                            MessagesDialogsActivity.getTitleBuilder(callback.activity).toString(),
                                            userPhoto, false));
                                }
                            }
                            // The signed-in user is appended last to every dialog's member list,
                            // after the other members.
                            users1.add(currentUser);
                            // Create message list item
                            MessagesDialogsActivity.getDialogs(callback.activity).add(new Dialog(conversationId,
                                    userPhoto, MessagesDialogsActivity.getTitleBuilder(callback.activity).toString(),
                                    users1,
                                    new Message(conversationId, null, lastMessage, AppUtils.formatTime(Long.valueOf(lastMessageDate)), null),
                                    messageStatus));
                        }
                        // Items have loaded
                        // Reverse the order of this page's items
                        Collections.reverse(MessagesDialogsActivity.getDialogs(callback.activity)
                                .subList(firstNewDialog, MessagesDialogsActivity.getDialogs(callback.activity).size()));
                        // Runs after the reverse, so the activity sees this page in its final
                        // order.
                        MessagesDialogsActivity.onDialogsParsed(callback.activity);
                        // Advance to the next page
                        MessagesDialogsActivity.setPage(callback.activity, Integer.valueOf(callback.page == null ? 2 : callback.page + 1));
                        // The page stored just before this is page + 1, or 2 when no page was
                        // given. For example, page 3 stores 4.
                        callback.activity.refreshDialogs();
                        // Handle empty responses
                    } else {
                        // No conversations returned
                        callback.activity.onNoDialogs();
                    }
                } else {
                    // Response could not be parsed
                    callback.activity.stopLoading();
                }
                // Set loading status to false
                MessagesDialogsActivity.setLoading(callback.activity, false);
                // Handle error codes
            } else {
                // Error response received from API
                callback.activity.onErrorResponse();
            }
        } catch (Exception e) {
            // Failed to parse JSON document
            Log.v("mtag", "error " + e);
            // Reached for any exception in either the success path or the error path, after
            // logging it at verbose level; setLoading(false) is not called on this path.
            callback.activity.showError("5002");
        }
    }
}
