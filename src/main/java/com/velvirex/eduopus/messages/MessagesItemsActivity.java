/*
 * Shows one conversation's message thread: it loads pages of messages over HTTP, takes live
 * messages from a socket.io connection, and posts replies typed into the input. onCreate fills
 * userInfoMap from the intent, builds the current user, starts the first page request and opens
 * the socket. Server JSON goes through parseMessages, which maps sender ids to names and avatars
 * and caches attachment details in attachmentMap for showAttachmentsDialog. The HTTP callbacks are
 * separate classes that get this activity; the public fields and static accessors are the shared
 * state they and the socket listener read and change. The loader, list, error and empty views are
 * switched by the show* methods.
 */
package com.velvirex.eduopus.messages;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.messages.model.Message;
import com.velvirex.eduopus.messages.model.User;
import com.velvirex.eduopus.utils.App;
import com.stfalcon.chatkit.messages.MessageHolders;
import com.stfalcon.chatkit.messages.MessageInput;
import com.stfalcon.chatkit.messages.MessagesList;
import com.tylersuehr.bubbles.BubbleLayout;

import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.koushikdutta.ion.builder.RequestBuilder;
import app.chat.ui.AttachmentItem;
import app.chat.ui.AttachmentsAdapter;
import app.chat.ui.MessagesLoadCallback;
import app.core.common.messages.MessagesPostCallback;
import app.chat.ui.MessagesRefreshCallback;
import app.chat.ui.MessagesSendCallback;
import app.avatar.AvatarPathResolver;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own input, click, long-click and load-more listener; initAdapter registers
 * it with the adapter.
 */
public class MessagesItemsActivity extends BaseMessagesActivity
        implements MessageInput.InputListener,
        MessagesListAdapter.OnMessageLongClickListener<Message>,
        MessagesListAdapter.OnMessageClickListener<Message>,
        MessagesListAdapter.OnLoadMoreListener {

    /**
     * Guards loadNextPage so that only one next-page request is in flight at a time; it is set to
     * true before that request is queued.
     */
    public Boolean isLoading = false;
    public MessagesList messagesList;
    /**
     * Kept newest-first, matching the adapter: live socket messages are inserted at index 0.
     */
    public List<Message> messages = new ArrayList<Message>();
    /**
     * Participant details from the launching intent, keyed by user id. Senders missing from it get
     * an empty name and avatar.
     */
    public HashMap<Integer, UserMessageInfo> userInfoMap = new HashMap<>();
    public ArrayList<User> users = new ArrayList<>();
    public StringBuilder userNames = new StringBuilder();
    /**
     * Attachment details keyed by the decimal string of the upload id, so the string ids in
     * Message.extra can be looked up directly.
     */
    public HashMap<String, AttachmentItem> attachmentMap = new HashMap<>();

    public User currentUser;
    public Socket socket;

    public String recipientId;
    /**
     * Replaced in onCreate by the "msg_id" intent extra. It is used in every messages URL and
     * compared against incoming conv_id values.
     */
    public String conversationId = "0";

    /**
     * Page number used by loadNextPage. loadFirstPage resets it to 1, and incrementPage is the
     * member that advances it.
     */
    public int currentPage = 1;

    public boolean endReached = false;
    public boolean replyDisabled;
    public String authToken;
    public MessageInput messageInput;
    public boolean loginAttempted;

    /**
     * Socket events arrive off the UI thread, so the handler is posted with runOnUiThread before
     * it touches the list or adapter. Only payloads whose "module" is "private_message" and whose
     * data.conv_id matches this conversation are shown. parseMessages may return two messages for
     * one payload (an attachments notice, then the text). Each is inserted at the top in turn, so
     * the text ends up above its attachments notice.
     */
    public Emitter.Listener socketListener = args -> runOnUiThread(() -> {
        if (args[0] == null) {
            return;
        }
        JsonElement element = JsonUtils.parseJson(args[0].toString());

        if (element != null) {
            JsonObject json = element.getAsJsonObject();
            if (json != null && json.has("module")
                    && JsonUtils.getString(json, "module").equals("private_message")
                    && isForConversation(json)
            ) {
                JsonObject data = JsonUtils.getObject(json, "data");
                ArrayList<Message> result = parseMessages(data);

                for (Message msg : result) {
                    if (msg != null) {
                        messages.add(0, msg);
                        messagesAdapter.addToStart(msg, true);
                    }
                }
            }
        }
    });

    // Static accessors for the activity state
    public static Boolean setLoading(MessagesItemsActivity activity, Boolean loading) {
        activity.isLoading = loading;
        return loading;
    }

    public static String getRecipientId(MessagesItemsActivity activity) {
        return activity.recipientId;
    }

    public static String setRecipientId(MessagesItemsActivity activity, String recipientId) {
        activity.recipientId = recipientId;
        return recipientId;
    }

    public static boolean setReplyDisabled(MessagesItemsActivity activity, boolean disabled) {
        activity.replyDisabled = disabled;
        return disabled;
    }

    public static HashMap getUserInfoMap(MessagesItemsActivity activity) {
        return activity.userInfoMap;
    }

    public static boolean setEndReached(MessagesItemsActivity activity, boolean reached) {
        activity.endReached = reached;
        return reached;
    }

    public static boolean isReplyDisabled(MessagesItemsActivity activity) {
        return activity.replyDisabled;
    }

    public static boolean setLoginAttempted(MessagesItemsActivity activity, boolean attempted) {
        activity.loginAttempted = attempted;
        return attempted;
    }

    public static MessageInput getMessageInput(MessagesItemsActivity activity) {
        return activity.messageInput;
    }

    public static List getMessages(MessagesItemsActivity activity) {
        return activity.messages;
    }

    public static void callInitAdapter(MessagesItemsActivity activity) {
        activity.initAdapter();
    }

    // Returns the current page number, then advances it
    public static int incrementPage(MessagesItemsActivity activity) {
        return activity.currentPage++;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        loadNextPage();
    }

    @Override
    public void onMessageClick(Message message) {
        // Only messages built with a non-empty uploads_ids array carry extra, so plain text
        // messages do nothing on tap.
        if (message.extra != null && message.extra.size() > 0) {
            // has attachments
            showAttachmentsDialog(message);
        }
    }

    public void loadAvatar(final BubbleLayout bubble, String avatar) {
        // Ion's LoadBuilder is cast to Builders.Any.B to set a 15-second timeout and the bearer
        // token header before the image is requested as a bitmap.
        LoadBuilder<Builders.Any.B> loadBuilder = Ion.with(this);
        loadBuilder.load(avatar);
        RequestBuilder builder = (Builders.Any.B) loadBuilder;
        builder.setTimeout(15000);
        builder.setHeader("Authorization", "Bearer " + AppUtils.getToken(this));
        ((Builders.Any.B) builder).asBitmap().setCallback((e, bitmap) -> {
            // A failed or timed-out load gives a null bitmap, and then no bubble is added.
            if (bitmap != null) {
                bubble.addBubble(bitmap);
            }
        });
    }

    /**
     * Called with the "uploads" array of each parsed payload. An id seen again overwrites the
     * earlier entry, so the cache holds one item per id.
     */
    public void cacheAttachments(JsonArray extra) {
        for (JsonElement e : extra) {
            JsonObject obj = JsonUtils.toObject(e);
            attachmentMap.put(
                    String.valueOf(JsonUtils.getInt(obj, "id")),
                    new AttachmentItem(
                            JsonUtils.getInt(obj, "id"),
                            JsonUtils.getString(obj, "original_name"),
                            JsonUtils.getString(obj, "file_ext"),
                            JsonUtils.getString(obj, "file_name"),
                            JsonUtils.getString(obj, "thumb"))
            );
        }

    }

    public boolean isForConversation(JsonObject json) {
        if (json.has("data")) {
            JsonObject data = JsonUtils.getObject(json, "data");
            if (data.has("conv_id")) {
                // conv_id is read as an int and turned into a string before comparing, so conv_id
                // 42 matches "42" but a conversationId of "042" would not. Payloads without data
                // or conv_id are rejected.
                return (conversationId.equals(String.valueOf(JsonUtils.getInt(data, "conv_id"))));
            }
        }
        return false;
    }

    @Override
    public boolean onSubmit(CharSequence input) {
        if (!replyDisabled) {
            String message = input.toString();
            if (!message.equals(""))
            {
                // contact server
                messageInput.setState(MessageInput.State.LOADING);
                sendMessage(message);
            }
        } else {
            Toast.makeText(getBaseContext(), AppUtils.translate("cannot_reply_to_msg", "You cannot reply to this conversation."), Toast.LENGTH_LONG).show();
        }
        return true;
    }

    @Override
    public void onMessageLongClick(Message message) {
    }

    @Override
    public void attachBaseContext(Context context) {
        // Runs in the app's chosen language (the locale wrapper the screen was built with).
        android.content.res.Configuration config = new android.content.res.Configuration(context.getResources().getConfiguration());
        config.setLocale(new java.util.Locale(AppUtils.getLanguage(context)));
        super.attachBaseContext(context.createConfigurationContext(config));
    }

    /**
     * Rebuilds both the header title and the users list from scratch, so repeated calls do not
     * accumulate.
     */
    public void buildUserNames(JsonArray arr) {
        userNames = new StringBuilder();
        int count = 0;
        users.clear();
        Log.v("mtag", "gfg"+arr.size());
        for (int i = 0; i < arr.size(); i++) {
            int u_id = JsonUtils.toInt(arr.get(i));
            // The signed-in user and any id not present in userInfoMap are skipped. For ids [5, 7,
            // 9] with the current user 7, the title becomes "name5, name9".
            if (u_id != AppUtils.getUserId(getBaseContext())) {
                UserMessageInfo info = userInfoMap.get(u_id);
                if (info == null) {
                    continue;
                }
                Log.v("mtag", "ccd"+info.fullName);
                String u_name = info.fullName;
                // count counts only the names actually appended, so no leading comma appears when
                // the first ids were skipped.
                if (count != 0) {
                    userNames.append(", ");
                }
                userNames.append(u_name);
                count++;

                String avatar = new AvatarPathResolver().getAvatarPath(
                        info.photo,
                        info.gender
                );
                users.add(new User(String.valueOf(u_id), u_name, avatar, false));
            }
        }
    }

    /**
     * Turns one server message object into one or two list items. The local list shadows the
     * messages field, and the field is left unchanged. Non-numeric messageTime or fromId values
     * throw NumberFormatException from Long.valueOf or Integer.valueOf.
     */
    public ArrayList<Message> parseMessages(JsonObject json) {
        String id = JsonUtils.getString(json, "id");
        String message = JsonUtils.getString(json, "messageText");
        String timestamp = JsonUtils.getString(json, "messageTime");
        String fromId = JsonUtils.getString(json, "fromId");

        ArrayList<Message> messages = new ArrayList<>();
        String time = AppUtils.formatTime(Long.valueOf(timestamp));
        String username = "";
        String avatar = "";
        if (userInfoMap.containsKey(Integer.valueOf(fromId))) {
            UserMessageInfo info = userInfoMap.get(Integer.valueOf(fromId));
            username = info.fullName;
            avatar = new AvatarPathResolver().getAvatarPath(
                    info.photo,
                    info.gender
            );
        }

        User user = new User(fromId, username, avatar, false);
        JsonArray extra = JsonUtils.getArray(json, "uploads_ids");
        if (extra == null || extra.size() <= 0) {
            // A sender id equal to the stored user id maps to currentUser, whose id "0" matches
            // the adapter's sender id, so the message uses the outgoing layout.
            messages.add(new Message(id, fromId.equals(String.valueOf(AppUtils.getUserId(getBaseContext()))) ? currentUser : user, message, time, timestamp));
        } else {
            // With uploads, the first item is a notice such as "3 attached files, tap to view". It
            // holds the upload ids in extra, which makes it tappable.
            Message m = new Message(
                    id,
                    fromId.equals(String.valueOf(AppUtils.getUserId(getBaseContext()))) ? currentUser : user,
                    extra.size() + " " + AppUtils.translate("messages_attached_file", "attached files, tap to view"),
                    time,
                    timestamp);
            m.extra = extra;
            messages.add(m);
            // The typed text, if any, becomes a second item with the same id and time as the
            // notice.
            if (!message.equals("")) {
                messages.add(new Message(id, fromId.equals(String.valueOf(AppUtils.getUserId(getBaseContext()))) ? currentUser : user, message, time, timestamp));
            }
        }
        cacheAttachments(JsonUtils.getArray(json, "uploads"));
        return messages;
    }

    public final void showAttachmentsDialog(Message message) {
        GridView gridView = new GridView(this);
        ArrayList<AttachmentItem> items = new ArrayList<>();
        // Ids with no cached entry are dropped, so the grid may show fewer items than the notice
        // counted.
        for (JsonElement e : message.extra) {
            String id = JsonUtils.toStringValue(e);
            if (attachmentMap.containsKey(id)) {
                items.add(attachmentMap.get(id));
            }
        }
        gridView.setAdapter(new AttachmentsAdapter(this, items));
        gridView.setNumColumns(2);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(gridView);
        builder.setTitle(AppUtils.translate("attachments", "Attachments"));
        builder.setCancelable(true);
        builder.setNegativeButton(AppUtils.translate("cancel", "Cancel"), (dialog, id) -> dialog.dismiss());
        builder.show();
    }

    public void sendMessage(String message) {
        authToken = AppUtils.getToken(getBaseContext());

        if (authToken != null) {
            // The reply is posted as multipart form data with a single "message" field to the
            // messages path plus conversationId. A 7-second connect timeout applies.
            okhttp3.MultipartBody.Builder mbuilder = new okhttp3.MultipartBody.Builder();
            mbuilder.setType(okhttp3.MultipartBody.FORM);
            mbuilder.addFormDataPart("message", message);

            OkHttpClient.Builder httpbuilder = new OkHttpClient().newBuilder();
            httpbuilder.connectTimeout(7L, TimeUnit.SECONDS);
            OkHttpClient httpClient = httpbuilder.build();
            Request.Builder rbuilder = new Request.Builder();
            rbuilder.addHeader("Authorization", "Bearer " + authToken);
            rbuilder.url(App.getApiUrl() + ApiConfig.MESSAGES_PATH + "/" + conversationId);
            rbuilder.post(mbuilder.build());

            httpClient.newCall(rbuilder.build()).enqueue(new MessagesPostCallback(this));

        }
    }

    public void updateHeader() {
        ((TextView) findViewById(R.id.head_drawer_title)).setText(userNames);
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> {
            onBackPressed();
        });
        // Bubbles are cleared before the avatars are reloaded, so calling updateHeader again does
        // not duplicate them. Each avatar arrives asynchronously through loadAvatar.
        BubbleLayout bubble = (BubbleLayout) findViewById(R.id.header_users_bubbles);
        bubble.setVisibility(View.VISIBLE);
        bubble.clearBubbles();
        for (User u : users) {
            if (u != null) {
                // loadAvatar receives the avatar path stored in User.
                loadAvatar(bubble, u.getAvatar());
            }
        }
    }

    /**
     * Each of the four show* methods makes exactly one of loader, list, error and empty view
     * visible and hides the other three.
     */
    public void showLoader() {
        findViewById(R.id.messagesListLoaderCon).setVisibility(View.VISIBLE);
        findViewById(R.id.messagesList).setVisibility(View.GONE);
        findViewById(R.id.error_view).setVisibility(View.GONE);
        findViewById(R.id.empty_view).setVisibility(View.GONE);
    }

    public void showEmptyView() {
        findViewById(R.id.messagesListLoaderCon).setVisibility(View.GONE);
        findViewById(R.id.messagesList).setVisibility(View.GONE);
        findViewById(R.id.error_view).setVisibility(View.GONE);
        findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
    }

    public void showError(String errorText) {
        // With errorText "5010" this produces "Error Occurred ( Error Code: 5010 )"; null gives
        // the bare translated text.
        String errorMessage = errorText != null
                ? AppUtils.translate("errorOccurred", "Error Occurred") + " ( Error Code: " + errorText + " )"
                : AppUtils.translate("errorOccurred", "Error Occurred");
        showErrorView();
        Toast.makeText(getBaseContext(), errorMessage, Toast.LENGTH_LONG).show();
    }

    public void showErrorView() {
        findViewById(R.id.messagesListLoaderCon).setVisibility(View.GONE);
        findViewById(R.id.messagesList).setVisibility(View.GONE);
        findViewById(R.id.error_view).setVisibility(View.VISIBLE);
        findViewById(R.id.empty_view).setVisibility(View.GONE);
    }

    public void showList() {
        findViewById(R.id.messagesListLoaderCon).setVisibility(View.GONE);
        findViewById(R.id.messagesList).setVisibility(View.VISIBLE);
        findViewById(R.id.error_view).setVisibility(View.GONE);
        findViewById(R.id.empty_view).setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.messages_layout_message);
        // userInfoMap must be filled before any payload is parsed, because parseMessages and
        // buildUserNames resolve names and avatars from it.
        ArrayList<UserMessageInfo> m = getIntent().getParcelableArrayListExtra("users_list");
        for (UserMessageInfo user : m) {
            userInfoMap.put(user.id, user);
        }
        setRetryListeners();
        messagesList = (MessagesList) findViewById(R.id.messagesList);

        messageInput = (MessageInput) findViewById(R.id.input);
        messageInput.setInputListener(this);
        // The input stays disabled until initAdapter finds at least one loaded message.
        messageInput.setState(MessageInput.State.DISABLED);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String avatar = new AvatarPathResolver()
                .getAvatarPath(
                        prefs.getString("app_user_photo", ""),
                        prefs.getString("app_user_gender", "")
                );
        // The current user gets id "0", the same id initAdapter passes to the adapter as the
        // sender, so it is told apart from other participants by that value rather than by the
        // real user id.
        currentUser = new User("0", AppUtils.getUsername(getBaseContext()), avatar, false);

        conversationId = getIntent().getStringExtra("msg_id");
        // The request is asynchronous, so the loader shown next appears while the first page is
        // pending.
        loadFirstPage();
        showLoader();
        // The socket is built here, once the context is attached, with the app id, token and app
        // URL as connection query parameters. A malformed SOCKET_URL leaves socket null, and
        // socket.on then fails.
        try {
            IO.Options options = new IO.Options();
            options.query =
                    "rt_id=" + AppUtils.appId +
                            "&token=" + AppUtils.getToken(this) +
                            "&app_url=" + AppUtils.appUrl;
            socket = IO.socket(App.getBaseUrl() + ApiConfig.SOCKET_URL, options);
        } catch (URISyntaxException ignored) {
        }
        // Events are listened for on a channel named by AppUtils.appId and then passed to
        // socketListener.
        socket.on(AppUtils.appId, socketListener);
        socket.connect();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (socket != null) {
            if (socket.connected()) {
                socket.disconnect();
            }
        }
    }

    /**
     * The socket is disconnected while the screen is paused and reconnected in onResume, so live
     * messages arrive only while the screen is in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (socket != null) {
            if (socket.connected()) {
                socket.disconnect();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (socket != null) {
            socket.connect();
        }
    }

    public final void initAdapter() {
        MessageHolders holdersConfig = new MessageHolders();
        holdersConfig.setIncomingTextLayout(R.layout.item_custom_incoming_text_message);
        holdersConfig.setOutcomingTextLayout(R.layout.item_custom_outcoming_text_message);


        // Sender id "0" is how the adapter decides outgoing messages, matching currentUser's id.
        // imageLoader is the inherited loader from BaseMessagesActivity.
        messagesAdapter = new MessagesListAdapter<>("0", holdersConfig, imageLoader);
        messagesAdapter.setLoadMoreListener((MessagesListAdapter.OnLoadMoreListener) this);
        messagesAdapter.setOnMessageClickListener((MessagesListAdapter.OnMessageClickListener) this);
        messagesAdapter.setOnMessageLongClickListener((MessagesListAdapter.OnMessageLongClickListener) this);
        messagesList.setAdapter(messagesAdapter);

        // Already-parsed messages are added with reverse set to true, so the newest-first list
        // shows the latest at the bottom. Only a non-empty list enables replying.
        if (messages.size() > 0) {
            messagesAdapter.addToEnd(messages, true);
            messageInput.setState(MessageInput.State.ENABLED);
        }
    }

    /**
     * Starts a fresh load: page 1 and endReached cleared, then a GET to messages/conversationId/1
     * handled by MessagesLoadCallback. Without a token only the error view is shown.
     */
    public void loadFirstPage() {
        authToken = AppUtils.getToken(this);
        if (authToken != null) {
            currentPage = 1;
            endReached = false;
            String url = App.getApiUrl() + ApiConfig.MESSAGES_PATH + "/" + conversationId + "/" + currentPage;

            OkHttpClient.Builder httpbuilder = new OkHttpClient().newBuilder();
            httpbuilder.connectTimeout(7L, TimeUnit.SECONDS);
            OkHttpClient httpClient = httpbuilder.build();
            Request.Builder rbuilder = new Request.Builder();
            rbuilder.addHeader("Authorization", "Bearer " + authToken);
            rbuilder.url(url);
            rbuilder.get();

            httpClient.newCall(rbuilder.build()).enqueue(new MessagesLoadCallback(this));
        } else {
            showErrorView();
        }

    }

    public void loadNextPage() {
        // Skipped once the end is reached or while a page request is pending, so repeated scroll
        // events do not queue duplicate requests.
        if (!endReached && !isLoading) {
            authToken = AppUtils.getToken(this);
            if (authToken != null) {
                isLoading = true;
                // Uses currentPage as it stands; this method does not advance it.
                String url = App.getApiUrl() + ApiConfig.MESSAGES_PATH + "/" + conversationId + "/" + currentPage;

                Log.v("mtag", "url: " + url);

                OkHttpClient.Builder httpbuilder = new OkHttpClient().newBuilder();
                httpbuilder.connectTimeout(7L, TimeUnit.SECONDS);
                OkHttpClient httpClient = httpbuilder.build();
                Request.Builder rbuilder = new Request.Builder();
                rbuilder.addHeader("Authorization", "Bearer " + authToken);
                rbuilder.url(url);
                rbuilder.get();

                httpClient.newCall(rbuilder.build()).enqueue(new MessagesRefreshCallback(this));
            }
        }
    }

    /**
     * Tapping either the empty or error view restarts from page 1 and shows the loader.
     */
    public void setRetryListeners() {
        View.OnClickListener listener = view -> {
            loadFirstPage();
            showLoader();
        };
        findViewById(R.id.empty_view).setOnClickListener(listener);
        findViewById(R.id.error_view).setOnClickListener(listener);
    }

    public void login() {
        // loginAttempted limits this to one try; a later call shows error code 5010 instead.
        if (!loginAttempted) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            formBuilder.add("username", AppUtils.getUsername(getBaseContext()));
            formBuilder.add("password", AppUtils.getPassword(getBaseContext()));
            // The push token is added only when FirebaseInstanceId already has one. The form posts
            // username and password to the login path, and MessagesSendCallback handles the
            // response.
            String token = FirebaseInstanceId.getInstance().getToken();
            if (token != null) {
                formBuilder.add("android_token", token);
            }

            OkHttpClient.Builder httpbuilder = new OkHttpClient().newBuilder();
            httpbuilder.connectTimeout(7L, TimeUnit.SECONDS);
            OkHttpClient httpClient = httpbuilder.build();
            Request.Builder rbuilder = new Request.Builder();
            rbuilder.url(App.getApiUrl() + ApiConfig.LOGIN_PATH);
            rbuilder.post(formBuilder.build());

            httpClient.newCall(rbuilder.build()).enqueue(new MessagesSendCallback(this));
        } else {
            showError("5010");
            showErrorView();
        }
    }
}
