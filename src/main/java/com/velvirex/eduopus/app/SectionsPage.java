/*
 * Shows the sections list inside a sliding-menu activity whose drawer holds DrawerFragment.
 * onCreate places the drawer on a side chosen by language, sets up the header, refresh button,
 * error view and empty view, then calls fetchSections. fetchSections sends an authorized GET and
 * hands the reply, together with the layout inflater, to SectionsLoadCallback. login posts the
 * stored credentials with SectionsResponseCallback as the receiver, and the refreshing flag allows
 * only one attempt. showError switches to the error view, and the static accessors let the handler
 * classes reach the list, the loader, the refresh button and the reply body.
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
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.SectionsLoadCallback;
import app.ui.handlers.SectionsRefreshClick;
import app.ui.handlers.SectionsRefreshClickListener;
import app.ui.handlers.SectionsReloadClickListener;
import app.ui.handlers.SectionsResponseCallback;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sections grouped by class: a row per class, whose sections (name, title, teachers) open below it
 * when tapped (SectionsAdapterHost builds the tree from the reply).
 */
public class SectionsPage extends SlidingFragmentActivity {

    public ListView listView;
    public ProgressBar loader;
    public ImageView refreshButton;
    /**
     * Read again from storage at the start of every fetchSections.
     */
    public String token;
    // The last reply body: the sections list, or the sign-in answer
    public String responseBody;
    // Set once a sign-in again was answered; cleared by a loaded list
    public boolean refreshing;

    public static void setResponseBody(SectionsPage page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(SectionsPage page) {
        return page.responseBody;
    }

    /**
     * setResponseJson and getResponseJson read and write the same field as setResponseBody and
     * getResponseBody.
     */
    public static void setResponseJson(SectionsPage page, String body) {
        page.responseBody = body;
    }

    public static String getResponseJson(SectionsPage page) {
        return page.responseBody;
    }

    /**
     * Reads as true after a sign-in has been answered; login checks it to decide between signing
     * in and showing 5010.
     */
    public static void setRefreshing(SectionsPage page, boolean refreshing) {
        page.refreshing = refreshing;
    }

    public static ListView getListView(SectionsPage page) {
        return page.listView;
    }

    public static View getLoadingView(SectionsPage page) {
        return page.loader;
    }

    public static View getRefreshButton(SectionsPage page) {
        return page.refreshButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arabic puts the drawer on the right and any other language puts it on the left; the mode
        // is set before the content view.
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_sections);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // The drawer is 70% of the screen width, rounded; a 1080 px screen gives 756 px.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On a fresh start a new DrawerFragment is created; after a restore, the fragment already
        // in menu_frame is put back instead of adding a second one.
        transaction.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        transaction.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("sections", "Sections"));
        // Here the header toggle opens and closes the sliding menu.
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        findViewById(R.id.search).setVisibility(View.GONE);
        loader = (ProgressBar) findViewById(R.id.gen_loader);
        // INVISIBLE keeps the loader's space in the header, so showing it later does not shift the
        // layout.
        loader.setVisibility(View.INVISIBLE);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new SectionsRefreshClickListener(this));
        listView = (ListView) findViewById(R.id.sections_view_list);
        findViewById(R.id.error_view).setOnClickListener(new SectionsReloadClickListener(this));
        findViewById(R.id.empty_view).setOnClickListener(new SectionsRefreshClick(this));
        fetchSections();
    }

    /**
     * Requests the sections with the stored token; without a token nothing is sent.
     */
    public void fetchSections() {
        token = AppUtils.getToken(this);
        // With no token nothing is sent and nothing on screen changes: the loader stays hidden and
        // no error is shown.
        if (token != null) {
            // The loader replaces the refresh button during the request, so refresh cannot be
            // tapped twice; showError swaps them back.
            loader.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().addHeader("Authorization", "Bearer " + token)
                    .url(App.getBaseUrl() + ApiConfig.sectionsPath).get().build();
            client.newCall(request).enqueue(new SectionsLoadCallback(this, getLayoutInflater()));
        }
    }

    /**
     * Does the same as fetchSections.
     */
    public void reload() {
        fetchSections();
    }

    // After a sign-in again the list is asked for once more
    public void loadNextPage() {
        fetchSections();
    }

    /**
     * Signs in again with the stored credentials; a second refusal in a row shows error 5010.
     */
    public void login() {
        // When a sign-in has already been answered, error 5010 is shown and no new sign-in request
        // is sent.
        if (!refreshing) {
            FormBody.Builder form = new FormBody.Builder().add("username", AppUtils.getUsername(getBaseContext()))
                    .add("password", AppUtils.getPassword(getBaseContext()));
            String androidToken = FirebaseInstanceId.getInstance().getToken();
            // The push token is added only when Firebase has one.
            if (androidToken != null) {
                form.add("android_token", androidToken);
            }
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
            // This page signs in at ApiConfig.LOGIN_PATH on the base URL.
            Request request = new Request.Builder().url(App.getBaseUrl() + ApiConfig.LOGIN_PATH).post(form.build()).build();
            client.newCall(request).enqueue(new SectionsResponseCallback(this));
        } else {
            showError("5010");
        }
    }

    /**
     * Shows the error view and a long toast such as "Error Occurred ( Error Code: 5001 )".
     */
    public void showError(String errorCode) {
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        if (errorCode != null) {
            message = message + " ( Error Code: " + errorCode + " )";
        }
        // Only the error view stays visible; the empty view, the list and the loader are hidden
        // and the refresh button is shown again.
        findViewById(R.id.error_view).setVisibility(View.VISIBLE);
        findViewById(R.id.empty_view).setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);
        loader.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }
}
