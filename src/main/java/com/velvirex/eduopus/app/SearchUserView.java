/*
 * Lets the user search other users by name and pick one to write to. onCreate attaches listeners
 * from the handlers package to the search button, the header icon, the list items and the error
 * and empty views. search clears the results, shows the list, puts the button into progress and
 * sends an authorized GET with the trimmed, URL-encoded text; SearchUserHolder takes the reply.
 * authenticate posts the stored credentials to sign in again and hands that reply to
 * SearchUserResponseCallback, with networkError blocking a repeat. getItemView builds each result
 * row for FooterListLoader, and the static accessors give the handler classes access to the page's
 * fields.
 */
package com.velvirex.eduopus.app;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.fonts.ParentStyledTextView;
import com.velvirex.eduopus.framework.CustomImageView;
import com.velvirex.eduopus.models.UserModel;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.ui.handlers.SearchUserClickListener;
import app.ui.handlers.SearchUserClickListener2;
import app.ui.handlers.SearchUserClickListener3;
import app.ui.handlers.SearchUserHolder;
import app.ui.handlers.SearchUserItemClickListener;
import app.ui.handlers.SearchUserReloadListener;
import app.ui.handlers.SearchUserResponseCallback;
import app.ui.handlers.SearchUserRetryListener;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Finds users by name for a new message (ApiConfig.messageUsersPath + "/" + term); a row's button
 * asks for the message and sends it (SearchUserClickListener).
 */
public class SearchUserView extends FragmentActivity implements FooterListLoader.LoadCallback {
    /**
     * The list the adapter shows and getItemView indexes by position; search empties it before
     * each request, and getUserList exposes it to other classes.
     */
    public ArrayList<UserModel> users = new ArrayList<>();
    public FooterListLoader listAdapter;
    /**
     * Kept in a field so search, showError and the accessor all reach the same ListView.
     */
    public int listViewId = R.id.search_user_list;
    public ActionProcessButton searchButton;
    public EditText searchInput;
    public String responseBody;
    // Set once a silent re-login answered; a good search clears it. A second re-login shows 5010.
    public boolean networkError;
    /**
     * Translated once in onCreate and then read through getNoResultsMessage.
     */
    public String noResultsMessage;
    /**
     * Read again from storage on each search; authenticate does not read it.
     */
    public String authToken;
    /**
     * Reassigned on every getItemView call, so it holds only the holder of the row built last.
     */
    public ViewHolder holder;

    /**
     * Caches a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        public CustomImageView image;
        public ParentStyledTextView name, role;
        public TextView send;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_search_user);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("newMessage", "New Message"));
        noResultsMessage = AppUtils.translate("noResults", "No results found");
        searchInput = (EditText) findViewById(R.id.people_search_text);
        searchInput.setHint(AppUtils.translate("Search", "Search"));
        searchButton = (ActionProcessButton) findViewById(R.id.search_btn);
        // ENDLESS mode makes the button show an indeterminate progress animation while a search
        // runs.
        searchButton.setMode(ActionProcessButton.Mode.ENDLESS);
        searchButton.setText(AppUtils.translate("Search", "Search"));
        searchButton.setOnClickListener(new SearchUserClickListener3(this));
        findViewById(R.id.search).setOnClickListener(new SearchUserClickListener2(this));
        ListView listView = (ListView) findViewById(listViewId);
        listView.setOnItemClickListener(new SearchUserItemClickListener(this));
        // This page is both the context and the LoadCallback, so the adapter gets each row's view
        // from getItemView.
        listAdapter = new FooterListLoader(this, listView, this, users);
        // One answer holds every match, so no "load more" footer
        listAdapter.finishLoading();
        findViewById(R.id.error_view).setOnClickListener(new SearchUserRetryListener(this));
        findViewById(R.id.empty_view).setOnClickListener(new SearchUserReloadListener(this));
    }

    public static String getResponseBody(SearchUserView page) {
        return page.responseBody;
    }

    public static void setResponseBody(SearchUserView page, String body) {
        page.responseBody = body;
    }

    public static ActionProcessButton getSearchButton(SearchUserView page) {
        return page.searchButton;
    }

    public static void setLoading(SearchUserView page, boolean networkError) {
        page.networkError = networkError;
    }

    public static void setNetworkError(SearchUserView page, boolean networkError) {
        page.networkError = networkError;
    }

    public static ArrayList<UserModel> getUserList(SearchUserView page) {
        return page.users;
    }

    public static String getNoResultsMessage(SearchUserView page) {
        return page.noResultsMessage;
    }

    public static FooterListLoader getFooterLoader(SearchUserView page) {
        return page.listAdapter;
    }

    public static int getListViewId(SearchUserView page) {
        return page.listViewId;
    }

    /**
     * A new client for every request, with a 7-second connect timeout.
     */
    private static OkHttpClient client() {
        return new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
    }

    // Replaces the results with the users matching the typed text
    public void search() {
        authToken = AppUtils.getToken(this);
        // With no stored token the method returns before touching the list or the button, so the
        // old results and the button's state stay as they were.
        if (authToken == null) return;
        users.clear();
        // The list is emptied and the adapter told at once, so the old matches disappear while the
        // new request is pending.
        listAdapter.getAdapter().notifyDataSetChanged();
        listAdapter.showListOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        // Disabling the button and setting progress 1 stops a second search from starting during
        // the wait; showError re-enables it.
        searchButton.setEnabled(false);
        searchButton.setProgress(1);
        // The text is trimmed and then encoded, so "  math teacher " ends the path as
        // "math%20teacher"; an empty field still sends a request ending in "/". Search uses the
        // API URL, while sign-in uses the base URL.
        String url = App.getApiUrl() + ApiConfig.messageUsersPath + "/" + Uri.encode(searchInput.getText().toString().trim());
        client().newCall(new Request.Builder().addHeader("Authorization", "Bearer " + authToken).url(url).get().build())
                .enqueue(new SearchUserHolder(this));
    }

    /**
     * performSearch, refresh and reload each do exactly what search does.
     */
    public void performSearch() {
        search();
    }

    public void refresh() {
        search();
    }

    public void reload() {
        search();
    }

    // Signs in again with the stored credentials, then searches again (SearchUserLoadTask)
    public void authenticate() {
        // Checked before anything else, so no second sign-in request goes out once the flag is
        // set.
        if (networkError) {
            showError("5010");
            return;
        }
        FormBody.Builder form = new FormBody.Builder().add("username", AppUtils.getUsername(getBaseContext()))
                .add("password", AppUtils.getPassword(getBaseContext()));
        // The push token is added only when Firebase returns one; a null token leaves the field
        // out of the form.
        String androidToken = FirebaseInstanceId.getInstance().getToken();
        if (androidToken != null) form.add("android_token", androidToken);
        // The sign-in reply goes to SearchUserResponseCallback, which gets this page to act on.
        client().newCall(new Request.Builder().url(App.getBaseUrl() + ApiConfig.loginPath).post(form.build()).build())
                .enqueue(new SearchUserResponseCallback(this));
    }

    public void showError(String errorCode) {
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        if (errorCode != null) message = message + " ( Error Code: " + errorCode + " )";
        // Shows the error view in place of the list and the empty view.
        listAdapter.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        // Progress -1 puts the button in its error state, and enabling it again lets the user
        // retry.
        searchButton.setProgress(-1);
        searchButton.setEnabled(true);
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Paging is not used, because loading is marked finished in onCreate; this and onLoadMore do
     * nothing.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public View getItemView(int position, View convertView) {
        // A new row is inflated when there is nothing to recycle or the recycled view carries no
        // holder tag; otherwise the tagged holder is reused.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.page_search_user_item, null);
            holder.image = (CustomImageView) convertView.findViewById(R.id.people_row_img);
            holder.name = (ParentStyledTextView) convertView.findViewById(R.id.people_row_name);
            holder.role = (ParentStyledTextView) convertView.findViewById(R.id.people_row_sub);
            holder.send = (TextView) convertView.findViewById(R.id.people_row_send);
            AppUtils.styleLabels(this, holder.send);
            // Only newly inflated rows get a listener; recycled rows keep theirs, and the button's
            // tag is reset to the current user below.
            holder.send.setOnClickListener(new SearchUserClickListener(this));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // UserModel: a id, b full name, c username, d photo, e role, f gender
        UserModel user = users.get(position);
        // A null entry leaves the row's views as they were.
        if (user != null) {
            holder.image.loadImage(user.d, user.f);
            holder.name.setNotNullText(user.b);
            // Joins user.c with, when user.e has text, " - " and user.e's translation; with c
            // "abc" and e "teacher" this gives "abc - " plus the translation of "teacher", and
            // with no e it is only "abc".
            holder.role.setNotNullText(AppUtils.orEmpty(user.c) + (AppUtils.hasText(user.e) ? " - " + AppUtils.translate(user.e, user.e) : ""));
            // The send button carries its row's user, so a tap can tell which user was picked.
            holder.send.setTag(user);
        }
        return convertView;
    }
}
