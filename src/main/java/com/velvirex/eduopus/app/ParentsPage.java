/*
 * Lists parents inside a sliding-drawer activity, in one of two modes chosen by the intent.
 * Normally loadPage fetches numbered pages into the parents list for ParentsResponseCallback2, and
 * scrolling to the end asks for the page held in page. In WaitApprove mode loadParents() fetches
 * the waiting list in one request for ParentsResponseCallback. loadParents(boolean) signs in again
 * through ParentsCallback, and a try while relogged is set ends in error 5010. Handler classes
 * read and write this public state through the many static accessors.
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.fonts.ParentStyledTextView;
import com.velvirex.eduopus.framework.CustomImageView;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.models.RecordInfo;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.ParentsCallback;
import app.ui.handlers.ParentsDeleteClick;
import app.ui.handlers.ParentsLinkClickListener;
import app.ui.handlers.ParentsPageActionListener;
import app.ui.handlers.ParentsPageClickListener;
import app.ui.handlers.ParentsPageItemClickListener;
import app.ui.handlers.ParentsPageRetryListener;
import app.ui.handlers.ParentsResponseCallback;
import app.ui.handlers.ParentsResponseCallback2;
import app.ui.handlers.ParentsSearchClick;
import app.ui.handlers.ParentsToggleClickListener;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Parents list, paged from the server (with the search screen's EXTRA_SEARCH term when given), or
 * with TARGET_LOAD "WaitApprove" the one list of parents waiting for approval. Rows open a parent's
 * profile ("link") and delete a parent.
 */
public class ParentsPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {
    /**
     * Rows for the list view; getItemView reads them by position.
     */
    public ArrayList<RecordInfo> parents = new ArrayList<>();
    public FooterListLoader listAdapter;
    public Integer layoutId = R.layout.page_parents;
    public Integer listViewId = R.id.parents_view_list;
    public Integer itemLayoutId = R.layout.page_parents_list_item;
    public ProgressBar progressBar;
    public ImageView refreshButton;
    public int page = 1;
    /**
     * True while a page or waiting-list request runs; onLoadMore starts nothing while it is set.
     */
    public boolean loading;
    // Set once a silent re-login answered; a good load clears it. A second re-login shows 5010.
    public boolean relogged;
    /**
     * Set from TARGET_LOAD; only the exact string "WaitApprove" turns it on.
     */
    public boolean waitApprove;
    public String searchText;
    public String responseBody;
    /**
     * Token of the latest request, read from storage again on each call to loadPage and
     * loadParents().
     */
    public String authToken;
    /**
     * Holder of the row bound last; getItemView overwrites it on each call.
     */
    public ViewHolder holder;

    /**
     * The row's views are found once at inflation and stored as the row's tag, so a rebind skips
     * findViewById.
     */
    class ViewHolder {
        public CustomImageView image;
        public ParentStyledTextView name, username;
        public TextView link, delete;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(layoutId);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing TARGET_LOAD gives false, because equals is called on the constant.
            waitApprove = "WaitApprove".equals(extras.getString("TARGET_LOAD"));
            searchText = extras.getString("EXTRA_SEARCH");
        }
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // The drawer is 70% of the screen width; for example, 1080 px gives 756.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // A fresh start gets a new DrawerFragment; after recreation the restored one is reused.
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(waitApprove
                ? AppUtils.translate("waitingApproval", "Waiting Approval") : AppUtils.translate("parents", "Parents"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(new ParentsPageActionListener(this));
        findViewById(R.id.search).setOnClickListener(new ParentsSearchClick(this));
        progressBar = (ProgressBar) findViewById(R.id.gen_loader);
        progressBar.setVisibility(View.INVISIBLE);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new ParentsPageRetryListener(this));
        ListView listView = (ListView) findViewById(listViewId);
        listView.setOnItemClickListener(new ParentsPageItemClickListener(this));
        listAdapter = new FooterListLoader(this, listView, this, parents);
        findViewById(R.id.error_view).setOnClickListener(new ParentsPageClickListener(this));
        findViewById(R.id.empty_view).setOnClickListener(new ParentsToggleClickListener(this));
        if (waitApprove) {
            // The waiting list comes whole, so no "load more" footer
            listAdapter.finishLoading();
            loadParents();
        } else {
            // Normal mode starts with page, which is 1 at this point.
            loadPage(page);
        }
    }

    public static void setResponseBody(ParentsPage page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(ParentsPage page) {
        return page.responseBody;
    }

    public static boolean isWaitApprove(ParentsPage page) {
        return page.waitApprove;
    }

    /**
     * setPageNumber, setPageMode, setCurrentPage and setPage all write page, while getPageNumber
     * and getPage read it.
     */
    public static void setPageNumber(ParentsPage page, int number) {
        page.page = number;
    }

    public static int getPageNumber(ParentsPage page) {
        return page.page;
    }

    public static void setPageMode(ParentsPage page, int number) {
        page.page = number;
    }

    public static void setCurrentPage(ParentsPage page, int number) {
        page.page = number;
    }

    public static void setPage(ParentsPage page, int number) {
        page.page = number;
    }

    public static int getPage(ParentsPage page) {
        return page.page;
    }

    /**
     * getLoader, getFooterLoader and getListLoader return the same loader.
     */
    public static FooterListLoader getLoader(ParentsPage page) {
        return page.listAdapter;
    }

    public static FooterListLoader getFooterLoader(ParentsPage page) {
        return page.listAdapter;
    }

    public static FooterListLoader getListLoader(ParentsPage page) {
        return page.listAdapter;
    }

    public static Integer getListViewId(ParentsPage page) {
        return page.listViewId;
    }

    public static int getListId(ParentsPage page) {
        return page.listViewId;
    }

    /**
     * getLoadingBar, getLoadingView and getProgressView all return the progress bar.
     */
    public static View getLoadingBar(ParentsPage page) {
        return page.progressBar;
    }

    public static View getLoadingView(ParentsPage page) {
        return page.progressBar;
    }

    public static View getProgressView(ParentsPage page) {
        return page.progressBar;
    }

    public static View getRefreshButton(ParentsPage page) {
        return page.refreshButton;
    }

    /**
     * setLoading and setHasLoaded both write loading.
     */
    public static void setLoading(ParentsPage page, boolean loading) {
        page.loading = loading;
    }

    public static void setHasLoaded(ParentsPage page, boolean loading) {
        page.loading = loading;
    }

    public static void setRelogged(ParentsPage page, boolean relogged) {
        page.relogged = relogged;
    }

    public static ArrayList<RecordInfo> getParentsList(ParentsPage page) {
        return page.parents;
    }

    /**
     * Builds a new client with a 7-second connect timeout for each call.
     */
    private static OkHttpClient client() {
        return new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
    }

    /**
     * One page of parents (page 1 replaces the list); a search term is POSTed as searchInput.
     */
    public void loadPage(int number) {
        authToken = AppUtils.getToken(this);
        // With no stored token there is no request and no error, and loading keeps its value.
        if (authToken == null) return;
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        // Uses App.getBaseUrl with the page number as the last path segment; page 2, for example,
        // ends in /2.
        Request.Builder builder = new Request.Builder().addHeader("Authorization", "Bearer " + authToken)
                .url(App.getBaseUrl() + ApiConfig.parentsPath + "/" + number);
        // Without a term the builder stays a GET, the OkHttp default. With one, the same URL is
        // POSTed; for example, "abc" gives {"searchInput":{"text":"abc"}}.
        if (searchText != null && !searchText.equals("")) {
            JsonObject text = new JsonObject();
            text.addProperty("text", searchText);
            JsonObject body = new JsonObject();
            body.add("searchInput", text);
            builder.post(RequestBody.create(MediaType.parse("application/json"), body.toString()));
        }
        // The callback is given the page number that was requested.
        client().newCall(builder.build()).enqueue(new ParentsResponseCallback2(this, number));
    }

    /**
     * openPage and loginWithToken only call loadPage.
     */
    public void openPage(int number) {
        loadPage(number);
    }

    public void loginWithToken(int number) {
        loadPage(number);
    }

    // The parents waiting for approval, one top-level array
    public void loadParents() {
        authToken = AppUtils.getToken(this);
        if (authToken == null) return;
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        // A plain GET with no page number and no search term.
        client().newCall(new Request.Builder().addHeader("Authorization", "Bearer " + authToken)
                .url(App.getBaseUrl() + ApiConfig.parentsWaitingPath).get().build()).enqueue(new ParentsResponseCallback(this));
    }

    /**
     * reload and reloadPages both fetch the waiting list, whatever the mode.
     */
    public void reload() {
        loadParents();
    }

    public void reloadPages() {
        loadParents();
    }

    /**
     * Signs in again with the stored credentials; the answer reloads page 1, or with reload the
     * waiting list. Only one re-login is tried before error 5010.
     */
    public void loadParents(boolean reload) {
        if (relogged) {
            showError("5010");
            return;
        }
        FormBody.Builder form = new FormBody.Builder().add("username", AppUtils.getUsername(getBaseContext()))
                .add("password", AppUtils.getPassword(getBaseContext()));
        String androidToken = FirebaseInstanceId.getInstance().getToken();
        // The Firebase device token is added only when one is available.
        if (androidToken != null) form.add("android_token", androidToken);
        // The sign-in sets neither loading nor the spinner.
        client().newCall(new Request.Builder().url(App.getBaseUrl() + ApiConfig.loginPath).post(form.build()).build())
                .enqueue(new ParentsCallback(this, reload));
    }

    public void requestLogin(boolean reload) {
        loadParents(reload);
    }

    public void showError(String errorCode) {
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        // For example, "5010" gives "Error Occurred ( Error Code: 5010 )" with the default text;
        // null gives the bare message.
        if (errorCode != null) message = message + " ( Error Code: " + errorCode + " )";
        listAdapter.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        // The spinner is hidden and the refresh button is shown so the user can retry.
        progressBar.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }

    public void showErrorCode(String errorCode) {
        showError(errorCode);
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
        // Only loading is checked, so this runs even with an empty list, and it asks for page as
        // it stands because it is not advanced here.
        if (!loading) loadPage(page);
    }

    @Override
    public View getItemView(int position, View convertView) {
        // A recycled row without a tag is treated like no row and inflated again.
        if (convertView == null || convertView.getTag() == null) {
            holder = new ViewHolder();
            convertView = getLayoutInflater().inflate(itemLayoutId, null);
            holder.image = (CustomImageView) convertView.findViewById(R.id.people_row_img);
            holder.name = (ParentStyledTextView) convertView.findViewById(R.id.people_row_name);
            holder.username = (ParentStyledTextView) convertView.findViewById(R.id.people_row_sub);
            holder.link = (TextView) convertView.findViewById(R.id.people_row_link);
            holder.delete = (TextView) convertView.findViewById(R.id.people_row_delete);
            // Labels are styled and listeners attached once for each inflated row.
            AppUtils.styleLabels(this, holder.link, holder.delete);
            holder.link.setOnClickListener(new ParentsLinkClickListener(this));
            holder.delete.setOnClickListener(new ParentsDeleteClick(this));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // RecordInfo: title full name, subtitle username, date email, description photo, status gender
        RecordInfo parent = parents.get(position);
        // A null entry leaves the row's views as they were last bound.
        if (parent != null) {
            holder.image.loadImage(parent.description, parent.status);
            holder.name.setNotNullText(parent.title);
            // For example, subtitle "u1" and date "d" give "u1 - d"; a date that AppUtils.hasText
            // rejects leaves only the username part.
            holder.username.setNotNullText(AppUtils.orEmpty(parent.subtitle) + (AppUtils.hasText(parent.date) ? " - " + parent.date : ""));
            // Both tags are reset on every bind, so a recycled row carries the id of the parent it
            // now shows.
            holder.link.setTag(parent.id);
            holder.delete.setTag(parent.id);
        }
        return convertView;
    }
}
