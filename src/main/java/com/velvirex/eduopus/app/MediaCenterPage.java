/*
 * Shows one level of the media center: loadItems queues a request for an album, or for the top
 * level, with MediaCenterContainer as its callback, and showItems takes the outcome and body,
 * fills albums and the three media lists, and redraws the selected tab through showTab. Tabs map
 * to data by index: tab 0 is the albums list and tab n is media list n-1. A refused request leads
 * to one sign-in through LoginManager, whose onSuccess reloads the same album, and loginTried
 * makes a second refusal show error 5010 instead of signing in again. currentItem, selectedTab and
 * the lists persist between loads, so a reload keeps the album and tab on screen.
 */
package com.velvirex.eduopus.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.models.AlbumsModel;
import com.velvirex.eduopus.models.PhotoModel;
import com.velvirex.eduopus.utils.App;

import app.login.LoginManager;
import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.navigation.JsonUtils;
import app.ui.handlers.MediaCenterContainer;
import app.ui.handlers.MediaCenterRefreshClick;
import app.ui.handlers.MediaCenterReloadClickListener;
import app.ui.handlers.MediaCenterShareClickListener;
import app.ui.handlers.MediaTabsFragment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The media center: the albums and media (photos, videos, links) of the top level or of one album
 * (extra "Album_ID"), one MediaTabsFragment per tab.
 */
public class MediaCenterPage extends SlidingFragmentActivity implements LoginManager.LoginListener {

    /**
     * Parallel to TAB_IDS: entry i is the tab's label key and its fragment title, and its position
     * fixes which data the tab shows.
     */
    public static final String[] TABS = {"Albums", "Photos", "Videos", "Links"};
    public static final int[] TAB_IDS = {R.id.tab_albums, R.id.tab_photos, R.id.tab_videos, R.id.tab_links};

    /** The album shown; 0 is the top level. */
    public Integer currentItem;
    /** Link to the shown album's cover, for the share button. */
    public String shareUrl;
    public ProgressBar progressView;
    public ImageView refreshButton, shareButton;
    /**
     * True from a sign-in attempt until a body parses; while true, another refusal shows 5010.
     */
    public boolean loginTried;
    /**
     * Starts at 0, the albums tab.
     */
    public int selectedTab;
    /**
     * Filled from the answer's albums array and shown on tab 0.
     */
    public ArrayList<AlbumsModel> albums = new ArrayList<>();
    /** Media by type: "0" photos, "1" videos, "2" links. */
    public ArrayList<ArrayList<PhotoModel>> media = new ArrayList<>();

    public static Integer getCurrentItem(MediaCenterPage page) {
        return page.currentItem;
    }

    public static String getShareUrl(MediaCenterPage page) {
        return page.shareUrl;
    }

    public static View getProgressView(MediaCenterPage page) {
        return page.progressView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_media_center);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("mediaCenter", "Media center"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        progressView = (ProgressBar) findViewById(R.id.gen_loader);
        progressView.setVisibility(View.INVISIBLE);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new MediaCenterRefreshClick(this));
        shareButton = (ImageView) findViewById(R.id.share);
        shareButton.setOnClickListener(new MediaCenterShareClickListener(this));
        shareButton.setVisibility(View.GONE);
        findViewById(R.id.error_view).setOnClickListener(new MediaCenterReloadClickListener(this));
        // Each label uses its English name as both translation key and fallback; tab is copied to
        // a final local so each listener keeps its own index.
        for (int i = 0; i < TABS.length; i++) {
            final int tab = i;
            TextView tabView = (TextView) findViewById(TAB_IDS[i]);
            tabView.setText(AppUtils.translate(TABS[i], TABS[i]));
            tabView.setOnClickListener(v -> showTab(tab));
        }
        // A missing Album_ID gives 0, the top level.
        currentItem = getIntent().getIntExtra("Album_ID", 0);
        loadItems(currentItem);
    }

    public void reload() {
        loadItems(currentItem);
    }

    public void loadItems(Integer album) {
        // With no stored token nothing happens and the spinner stays hidden.
        String token = AppUtils.getToken(this);
        if (token == null) return;
        progressView.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        // Only an album above 0 adds a path segment: album 7 requests the media center path plus
        // "/7", while 0 or null requests the bare path.
        String url = App.getApiUrl() + ApiConfig.mediaCenterPath + (album != null && album > 0 ? "/" + album : "");
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
        client.newCall(new Request.Builder().addHeader("Authorization", "Bearer " + token).url(url).get().build())
                .enqueue(new MediaCenterContainer(this));
    }

    /** Answer {album, albums[], media[]}; a refused token signs in again first. */
    public void showItems(boolean successful, String body) {
        progressView.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        // The first refusal signs in again; a refusal after that attempt shows 5010 and stops
        // there.
        if (!successful) {
            if (loginTried) showError("5010");
            else authenticate();
            return;
        }
        JsonObject answer = JsonUtils.parseObject(body);
        // A body that does not parse as a JSON object shows 5001.
        if (answer == null) {
            showError("5001");
            return;
        }
        // Reset only once a body parses, so a later refusal may sign in again.
        loginTried = false;
        JsonObject album = JsonUtils.getObject(answer, "album");
        // Cleared first so a level whose album has no id shows no share button.
        shareUrl = null;
        if (AppUtils.hasText(JsonUtils.getString(album, "id"))) {
            ((TextView) findViewById(R.id.head_drawer_title)).setText(JsonUtils.getString(album, "albumTitle"));
            // An albumImage of "cover.jpg" gives the base URL plus the media path plus
            // "/cover.jpg".
            shareUrl = App.getBaseUrl() + ApiConfig.mediaPath + "/" + JsonUtils.getString(album, "albumImage");
        }
        shareButton.setVisibility(shareUrl != null ? View.VISIBLE : View.GONE);
        albums.clear();
        for (JsonElement element : JsonUtils.getArray(answer, "albums")) {
            JsonObject a = element.getAsJsonObject();
            albums.add(new AlbumsModel(JsonUtils.getString(a, "id"), JsonUtils.getString(a, "albumTitle"),
                    JsonUtils.getString(a, "albumDescription"), JsonUtils.getString(a, "albumImage"), JsonUtils.getString(a, "albumParent")));
        }
        media.clear();
        // Three empty lists, indexed by mediaType 0, 1 and 2; the count starts at 1 because tab 0
        // is the albums.
        for (int i = 1; i < TABS.length; i++) media.add(new ArrayList<>());
        for (JsonElement element : JsonUtils.getArray(answer, "media")) {
            JsonObject m = element.getAsJsonObject();
            String type = JsonUtils.getString(m, "mediaType");
            // Any other type is skipped, so parseInt below only sees 0, 1 or 2.
            if (!type.equals("0") && !type.equals("1") && !type.equals("2")) continue;
            String url = JsonUtils.getString(m, "mediaURL");
            // A photo shows itself; a video or link shows its thumbnail and opens its URL.
            media.get(Integer.parseInt(type)).add(new PhotoModel(JsonUtils.getString(m, "id"), type,
                    type.equals("0") ? url : JsonUtils.getString(m, "mediaURLThumb"), url,
                    JsonUtils.getString(m, "mediaTitle"), JsonUtils.getString(m, "mediaDescription")));
        }
        findViewById(R.id.error_view).setVisibility(View.GONE);
        findViewById(R.id.fragment_content).setVisibility(View.VISIBLE);
        showTab(selectedTab);
    }

    public void showTab(int tab) {
        selectedTab = tab;
        for (int i = 0; i < TAB_IDS.length; i++) findViewById(TAB_IDS[i]).setSelected(i == tab);
        // Before the first answer media is empty and a media tab gets a new empty list; once
        // filled, tab 2 (Videos) takes media.get(1).
        ArrayList list = tab == 0 ? albums : media.size() >= tab ? media.get(tab - 1) : new ArrayList();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, MediaTabsFragment.newInstance(tab, TABS[tab], list)).commitAllowingStateLoss();
    }

    public void share(String url) {
        // Null means there is no album link to share, so no chooser opens.
        if (url == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, AppUtils.translate("share", "Share")));
    }

    /** Signs in again with the stored credentials, once until the media load again. */
    public void authenticate() {
        // Guarded here too, so only one sign-in runs until a body parses; the key "mediaCenter"
        // comes back in each listener call.
        if (loginTried) return;
        loginTried = true;
        new LoginManager().attemptLogin(this, "mediaCenter", this);
    }

    public void showError(String code) {
        String msg = AppUtils.translate("errorOccurred", "Error Occurred");
        if (code != null) msg = msg + " ( Error Code: " + code + " )";
        // The error view replaces the tab content until the next good answer shows it again.
        findViewById(R.id.error_view).setVisibility(View.VISIBLE);
        findViewById(R.id.fragment_content).setVisibility(View.GONE);
        progressView.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStart(String requestKey) {
    }

    @Override
    public void onSuccess(String requestKey, String responseBody) {
        // After a good sign-in the same album is asked for again; loginTried stays true until that
        // answer parses.
        loadItems(currentItem);
    }

    @Override
    public void onNoConnection(String requestKey) {
        Toast.makeText(getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onError(String requestKey, String errorMessage) {
        // The sign-in error message becomes the code shown in brackets.
        showError(errorMessage);
    }
}
