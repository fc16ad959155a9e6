package com.velvirex.eduopus.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.qateralnada.iraqna.R;
import com.stfalcon.chatkit.dialogs.DialogsList;
import com.stfalcon.chatkit.dialogs.DialogsListAdapter;
import com.velvirex.eduopus.messages.model.Dialog;
import com.velvirex.eduopus.utils.App;

import app.chat.ui.DialogsCallback;
import app.chat.ui.DialogsSendClickListener;
import app.chat.ui.MessagesCallback;
import app.chat.ui.SearchUserClickListener;
import app.chat.ui.SendClickListener;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The user's conversations, the latest first; a row opens the conversation, the search button a
 * user search to start a new one.
 */
public class MessagesDialogsActivity extends BaseDialogsActivity {

    public ArrayList<Dialog> dialogs = new ArrayList<>();
    // Everyone named in the conversations, handed to the conversation screen
    public ArrayList<UserMessageInfo> userInfos = new ArrayList<>();
    public DialogsListAdapter<Dialog> dialogsAdapter;
    public StringBuilder titleBuilder = new StringBuilder();
    // The next page to ask for
    public Integer page = 1;
    // The last reply body: a page of conversations, or the sign-in answer
    public String responseBody;
    // Set once a sign-in again was answered, cleared when a page loads: a second refusal shows 5010
    public boolean loginTried;

    public static void setResponseBody(MessagesDialogsActivity activity, String body) {
        activity.responseBody = body;
    }

    public static String getResponseBody(MessagesDialogsActivity activity) {
        return activity.responseBody;
    }

    public static void setBody(MessagesDialogsActivity activity, String body) {
        activity.responseBody = body;
    }

    public static ArrayList<UserMessageInfo> getUserInfos(MessagesDialogsActivity activity) {
        return activity.userInfos;
    }

    public static ArrayList<Dialog> getDialogs(MessagesDialogsActivity activity) {
        return activity.dialogs;
    }

    public static void setTitleBuilder(MessagesDialogsActivity activity, StringBuilder builder) {
        activity.titleBuilder = builder;
    }

    public static StringBuilder getTitleBuilder(MessagesDialogsActivity activity) {
        return activity.titleBuilder;
    }

    public static void setPage(MessagesDialogsActivity activity, int page) {
        activity.page = page;
    }

    public static Integer getPage(MessagesDialogsActivity activity) {
        return activity.page;
    }

    // The handlers set it true once signed in again and false when a page has loaded
    public static void setLoading(MessagesDialogsActivity activity, boolean loginTried) {
        activity.loginTried = loginTried;
    }

    public static void onDialogsParsed(MessagesDialogsActivity activity) {
        activity.showOnly(R.id.dialogsList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_messages_dialogs);
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("messages", "Messages"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.search).setOnClickListener(new SearchUserClickListener(this));
        findViewById(R.id.refresh).setOnClickListener(new SendClickListener(this));
        findViewById(R.id.error_view).setOnClickListener(new DialogsSendClickListener(this));
        findViewById(R.id.empty_view).setOnClickListener(new SendClickListener(this));
        dialogsAdapter = new DialogsListAdapter<>(imageLoader);
        dialogsAdapter.setOnDialogClickListener(dialog -> {
            Intent intent = new Intent(getBaseContext(), MessagesItemsActivity.class);
            intent.putExtra("msg_id", dialog.getId());
            intent.putParcelableArrayListExtra("users_list", userInfos);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        });
        ((DialogsList) findViewById(R.id.dialogsList)).setAdapter(dialogsAdapter);
        loadDialogs(page);
        reload();
    }

    // Shows one of the list, loading, error and empty views
    public void showOnly(int id) {
        for (int view : new int[]{R.id.dialogsList, R.id.loading_view, R.id.error_view, R.id.empty_view}) {
            findViewById(view).setVisibility(view == id ? View.VISIBLE : View.GONE);
        }
    }

    // Asks for one page of conversations; without a stored token nothing is sent
    public void loadDialogs(Integer number) {
        String token = AppUtils.getToken(this);
        if (token != null) {
            findViewById(R.id.gen_loader).setVisibility(View.VISIBLE);
            findViewById(R.id.refresh).setVisibility(View.INVISIBLE);
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
            client.newCall(new Request.Builder().addHeader("Authorization", "Bearer " + token)
                    .url(App.getApiUrl() + ApiConfig.conversationsPath + "/" + number).get().build())
                    .enqueue(new MessagesCallback(this, number));
        }
    }

    // Called with a page request from the start: the people are gathered again and the loader shown
    public void reload() {
        userInfos.clear();
        showOnly(R.id.loading_view);
    }

    public void stopLoading() {
        findViewById(R.id.gen_loader).setVisibility(View.INVISIBLE);
        findViewById(R.id.refresh).setVisibility(View.VISIBLE);
        findViewById(R.id.loading_view).setVisibility(View.GONE);
    }

    public void refreshDialogs() {
        dialogsAdapter.setItems(dialogs);
        stopLoading();
    }

    // An empty page: the list stays when earlier pages filled it
    public void onNoDialogs() {
        stopLoading();
        if (dialogs.size() == 0) {
            showOnly(R.id.empty_view);
        }
    }

    // A refused request signs in again once (DialogsCallback), which then asks for page 1 again
    public void onErrorResponse() {
        if (loginTried) {
            showError("5010");
            return;
        }
        FormBody.Builder form = new FormBody.Builder().add("username", AppUtils.getUsername(getBaseContext()))
                .add("password", AppUtils.getPassword(getBaseContext()));
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        if (deviceToken != null) {
            form.add("android_token", deviceToken);
        }
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
        client.newCall(new Request.Builder().url(App.getApiUrl() + ApiConfig.LOGIN_PATH).post(form.build()).build())
                .enqueue(new DialogsCallback(this));
    }

    public void showError(String errorCode) {
        String error = AppUtils.translate("errorOccurred", "Error Occurred");
        if (errorCode != null) {
            error = error + " ( Error Code: " + errorCode + " )";
        }
        stopLoading();
        showOnly(R.id.error_view);
        Toast.makeText(getBaseContext(), error, Toast.LENGTH_LONG).show();
    }
}
