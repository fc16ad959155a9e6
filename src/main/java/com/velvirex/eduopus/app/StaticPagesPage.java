/*
 * Loads the list of static pages from the API with the saved bearer token and shows each page's
 * title as a row. loadPages sends the GET request, and StaticPagesResponseCallback handles the
 * answer through the static accessors and setters for items, flags, body and views. When the token
 * is refused, refresh signs in again with the stored credentials through StaticPagesCallback, and
 * the loaded flag limits this to one retry. showError ends a failed request: it shows the error
 * view, stops the spinner and brings back the refresh button.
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
import com.velvirex.eduopus.models.StaticPagesModel;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.StaticPageClickListener;
import app.ui.handlers.StaticPagesBackListener;
import app.ui.handlers.StaticPagesCallback;
import app.ui.handlers.StaticPagesItemClickListener;
import app.ui.handlers.StaticPagesReloadListener;
import app.ui.handlers.StaticPagesResponseCallback;
import app.ui.handlers.StaticPagesRetryClickListener;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The school's static pages (about us, rules, ...); a row opens StaticViewPage.
 */
public class StaticPagesPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {

    /**
     * Filled by the response handler through getItems; the footer loader draws its rows straight
     * from this list.
     */
    public ArrayList<StaticPagesModel> items = new ArrayList<>();
    public int listViewId = R.id.pages_view_list;
    public FooterListLoader footerLoader;
    public ProgressBar progressBar;
    public ImageView refreshButton;
    /** Body of the last answer (the list or the re-login). */
    public String responseBody;
    /**
     * loading is true from loadPages until showError, or until a handler clears it through
     * setLoading. refresh reads loaded to detect a second refusal. requestDone is only written
     * through its setter.
     */
    public boolean loading, loaded, requestDone;

    public static String getResponseBody(StaticPagesPage page) {
        return page.responseBody;
    }

    public static void setResponseBody(StaticPagesPage page, String body) {
        page.responseBody = body;
    }

    /**
     * getFooterLoader and getLoader return the same loader; getProgressBar and getProgressView
     * likewise return the same bar.
     */
    public static FooterListLoader getFooterLoader(StaticPagesPage page) {
        return page.footerLoader;
    }

    public static FooterListLoader getLoader(StaticPagesPage page) {
        return page.footerLoader;
    }

    public static int getListViewId(StaticPagesPage page) {
        return page.listViewId;
    }

    public static View getProgressBar(StaticPagesPage page) {
        return page.progressBar;
    }

    public static View getProgressView(StaticPagesPage page) {
        return page.progressBar;
    }

    /** The header refresh button, shown again when a request ends. */
    public static View getRefreshButton(StaticPagesPage page) {
        return page.refreshButton;
    }

    public static ArrayList<StaticPagesModel> getItems(StaticPagesPage page) {
        return page.items;
    }

    public static void setLoading(StaticPagesPage page, boolean value) {
        page.loading = value;
    }

    public static void setLoaded(StaticPagesPage page, boolean value) {
        page.loaded = value;
    }

    public static void setRequestDone(StaticPagesPage page, boolean value) {
        page.requestDone = value;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_static_pages);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("staticPages", "Static pages"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(new StaticPagesBackListener(this));
        progressBar = (ProgressBar) findViewById(R.id.gen_loader);
        progressBar.setVisibility(View.INVISIBLE);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new StaticPagesReloadListener(this));
        ListView listView = (ListView) findViewById(listViewId);
        listView.setOnItemClickListener(new StaticPagesItemClickListener(this));
        footerLoader = new FooterListLoader(this, listView, this, items);
        // Loading is marked finished at once, because this list is filled by loadPages and not
        // page by page.
        footerLoader.finishLoading();
        // A tap on either the error view or the empty view retries the request.
        findViewById(R.id.error_view).setOnClickListener(new StaticPagesRetryClickListener(this));
        findViewById(R.id.empty_view).setOnClickListener(new StaticPagesRetryClickListener(this));
        loadPages();
    }

    @Override
    public View getItemView(int position, View view) {
        // Only a null view is inflated; recycled rows keep the click listener they got when first
        // inflated.
        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.page_static_pages_list_item, null);
            view.setOnClickListener(new StaticPageClickListener(this));
        }
        StaticPagesModel item = items.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(item.title);
        // The tag is reset on every bind, so the click listener always reads the page this row now
        // shows.
        view.setTag(item);
        return view;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }

    /** The header menu button opens and closes the drawer. */
    public void goBack() {
        toggle();
    }

    public void reload() {
        loadPages();
    }

    public void loadData() {
        loadPages();
    }

    public void loadPages() {
        String token = AppUtils.getToken(this);
        // Without a saved token nothing is sent and the screen stays as it is.
        if (token == null) return;
        loading = true;
        progressBar.setVisibility(View.VISIBLE);
        // The refresh button is hidden while a request runs and is shown again once the request
        // ends.
        refreshButton.setVisibility(View.INVISIBLE);
        // Each call builds its own client; only the connect timeout of 7 s is set, so the read
        // timeout stays at the library default.
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
        client.newCall(new Request.Builder().addHeader("Authorization", "Bearer " + token)
                .url(App.getApiUrl() + ApiConfig.staticPagesPath).get().build()).enqueue(new StaticPagesResponseCallback(this));
    }

    /** The token was refused: signs in again once; a second refusal in a row shows 5010. */
    public void refresh() {
        if (loaded) {
            showError("5010");
            return;
        }
        FormBody.Builder form = new FormBody.Builder().add("username", AppUtils.getUsername(getBaseContext()))
                .add("password", AppUtils.getPassword(getBaseContext()));
        // The push token is sent only when Firebase already has one, because getToken can return
        // null before registration completes.
        String androidToken = FirebaseInstanceId.getInstance().getToken();
        if (androidToken != null) form.add("android_token", androidToken);
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
        client.newCall(new Request.Builder().url(App.getApiUrl() + ApiConfig.loginPath).post(form.build()).build())
                .enqueue(new StaticPagesCallback(this));
    }

    public void showError(String code) {
        String msg = AppUtils.translate("errorOccurred", "Error Occurred");
        if (code != null) msg = msg + " ( Error Code: " + code + " )";
        // Shows only the error view, hiding the empty view and the list.
        footerLoader.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        progressBar.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        // Clears loading so the page can accept a new request.
        loading = false;
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
    }
}
