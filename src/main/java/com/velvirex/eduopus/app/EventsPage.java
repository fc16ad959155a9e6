/*
 * Builds the events screen inside a sliding-drawer activity and fills a FooterListLoader-backed
 * list. The list comes either from a parcelled list in the intent or from an authorised GET to the
 * events endpoint. loadEvents shows the spinner, hides the refresh button and hands the
 * asynchronous answer to EventsPageCallback. login posts the stored username and password, plus
 * the Firebase instance token when one exists, and its answer goes to EventsLoadCallback. The
 * static accessors give the handler classes in app.ui.handlers read and write access to this
 * page's fields, and showError puts the page in its error state.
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
import com.velvirex.eduopus.models.EventsModel;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.navigation.EventsClickListener;
import app.ui.handlers.EventsItemClickListener;
import app.ui.handlers.EventsLoadCallback;
import app.ui.handlers.EventsPageCallback;
import app.ui.handlers.EventsRefreshClickListener;
import app.ui.handlers.EventsReloadClick;
import app.ui.handlers.EventsRetryClick;
import app.ui.handlers.EventsSearchClickListener;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The events list; a row opens EventsViewPage. A list from the search screen (EXTRA_LIST) is shown
 * as it is, without a request.
 */
public class EventsPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {

    /**
     * Reassigned from the intent before the loader is built in onCreate, so the loader receives
     * the handed-over list rather than this empty default.
     */
    public ArrayList<EventsModel> events = new ArrayList<>();
    /**
     * Kept as a field so other classes can find the list through getListViewId.
     */
    public int listViewId = R.id.events_view_list;
    public FooterListLoader loader;
    public ProgressBar loadingView;
    public ImageView refreshButton;
    /** Body of the last answer (the list or the re-login). */
    public String responseBody;
    /** Set once a re-login answered; a second refusal then shows 5010. */
    public boolean dataLoaded;
    /**
     * True when the intent carried EXTRA_LIST; onCreate then makes no network request.
     */
    public boolean hasExtraList;

    public static void setResponseBody(EventsPage page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(EventsPage page) {
        return page.responseBody;
    }

    /**
     * Writes the same field as setResponseBody, so either setter overwrites what the other stored.
     */
    public static void setResponseJson(EventsPage page, String body) {
        page.responseBody = body;
    }

    public static String getResponseJson(EventsPage page) {
        return page.responseBody;
    }

    /**
     * Lets another class set the re-login guard that login checks first.
     */
    public static void setDataLoaded(EventsPage page, boolean value) {
        page.dataLoaded = value;
    }

    public static ArrayList<EventsModel> getEvents(EventsPage page) {
        return page.events;
    }

    public static FooterListLoader getLoader(EventsPage page) {
        return page.loader;
    }

    public static int getListViewId(EventsPage page) {
        return page.listViewId;
    }

    public static View getLoadingView(EventsPage page) {
        return page.loadingView;
    }

    /** The header refresh button, shown again when a request ends. */
    public static View getRefreshButton(EventsPage page) {
        return page.refreshButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the Arabic language setting the drawer slides in from the right; with any other
        // language it slides in from the left.
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_events);
        Bundle extras = getIntent().getExtras();
        // Only the key's presence is tested, so an empty list passed under EXTRA_LIST still counts
        // as handed over and leads to the empty view below.
        if (extras != null && extras.containsKey("EXTRA_LIST")) {
            events = extras.getParcelableArrayList("EXTRA_LIST");
            hasExtraList = true;
        }
        // With a plain-colour theme, the background image is removed and the root layout is
        // painted with the theme colour instead.
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // Drawer width is 70% of the screen width, rounded; for example, 1080 px gives 756 px.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // On first creation a new DrawerFragment goes into the frame; after recreation, the
        // fragment the manager restored is reused rather than built again.
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("events", "Events"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        findViewById(R.id.search).setOnClickListener(new EventsSearchClickListener(this));
        loadingView = (ProgressBar) findViewById(R.id.gen_loader);
        loadingView.setVisibility(View.INVISIBLE);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new EventsRefreshClickListener(this));
        ListView listView = (ListView) findViewById(listViewId);
        listView.setOnItemClickListener(new EventsItemClickListener(this));
        // The activity is passed twice, as context and as the FooterListLoader.LoadCallback it
        // implements, whose getItemView builds each row from events.
        loader = new FooterListLoader(this, listView, this, events);
        loader.finishLoading();
        findViewById(R.id.error_view).setOnClickListener(new EventsReloadClick(this));
        findViewById(R.id.empty_view).setOnClickListener(new EventsRetryClick(this));
        // With a handed-over list no request is made; if that list is empty, showSecondOnly shows
        // the empty view, the second of the views passed.
        if (!hasExtraList) {
            loadEvents();
        } else if (events.size() == 0) {
            loader.showSecondOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), listView);
        }
    }

    @Override
    public View getItemView(int position, View view) {
        // A row is inflated only when no recycled view is given, so its click listener is attached
        // once and travels with the view.
        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.page_events_list_item, null);
            view.setOnClickListener(new EventsClickListener(this));
        }
        EventsModel event = events.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(event.title);
        ((TextView) view.findViewById(R.id.sub_title)).setText(event.date);
        ((TextView) view.findViewById(R.id.side_title)).setText(event.place);
        // The tag is set on every bind, so a recycled row carries the id of the event it now
        // shows, not the one it was inflated for.
        view.setTag(event.id);
        return view;
    }

    /**
     * Left empty; loadEvents asks for the list without any page parameter.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }

    public void reload() {
        loadEvents();
    }

    public void loadEvents() {
        // Without a stored token the method returns before touching any view, so no spinner
        // appears and no error is shown.
        String token = AppUtils.getToken(this);
        if (token == null) return;
        loadingView.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);
        // A new client is built for each request, with a 7-second connect timeout; read and write
        // timeouts keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
        // enqueue runs the call on OkHttp's dispatcher thread, so EventsPageCallback receives the
        // answer off the UI thread.
        client.newCall(new Request.Builder().addHeader("Authorization", "Bearer " + token)
                .url(App.getApiUrl() + ApiConfig.eventsPath).get().build()).enqueue(new EventsPageCallback(this));
    }

    /** Signs in again with the stored credentials once; a second refusal in a row shows 5010. */
    public void login() {
        if (dataLoaded) {
            showError("5010");
            return;
        }
        FormBody.Builder form = new FormBody.Builder().add("username", AppUtils.getUsername(getBaseContext()))
                .add("password", AppUtils.getPassword(getBaseContext()));
        // The Firebase token can be null before Firebase has issued one; in that case the form is
        // sent without the android_token field.
        String androidToken = FirebaseInstanceId.getInstance().getToken();
        if (androidToken != null) form.add("android_token", androidToken);
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
        client.newCall(new Request.Builder().url(App.getApiUrl() + ApiConfig.loginPath).post(form.build()).build())
                .enqueue(new EventsLoadCallback(this));
    }

    public void showError(String code) {
        String msg = AppUtils.translate("errorOccurred", "Error Occurred");
        // A null code gives the bare message; code "5010" gives "Error Occurred ( Error Code: 5010
        // )" when the translation falls back to its default.
        if (code != null) msg = msg + " ( Error Code: " + code + " )";
        // Shows the error view, the first of the views passed, in place of the empty view and the
        // list. This touches views directly, so callers must be on the UI thread.
        loader.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        loadingView.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
    }
}
