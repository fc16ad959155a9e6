/*
 * Shows transport routes in a sliding-menu activity, taken either from a list passed in EXTRA_LIST
 * or from one server request. onCreate builds the drawer and header and gives routes to a
 * FooterListLoader with paging switched off. It calls loadTransport only when no list was passed.
 * TransportPageHttpCallback handles the reply, and a refused request goes to
 * handleUnsuccessfulResponse, which signs in again through TransportPageOwner. The handlers reach
 * this activity's state through the static accessors, and loginTried allows one automatic sign-in
 * for each load the user starts.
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
import com.velvirex.eduopus.fonts.ParentStyledTextView;
import com.velvirex.eduopus.models.TransportModel;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.TransportClickListener;
import app.ui.handlers.TransportClickListener2;
import app.ui.handlers.TransportItemClickListener;
import app.ui.handlers.TransportPageClickListener;
import app.ui.handlers.TransportPageHttpCallback;
import app.ui.handlers.TransportPageOwner;
import app.ui.handlers.TransportSearchListener;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Transport routes (title, route details, fare), from the server or from the search results
 * passed in EXTRA_LIST.
 */
public class TransportPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {

    /**
     * Replaced by the EXTRA_LIST list in onCreate before listLoader is built, so the loader is
     * given the list that was passed in.
     */
    public ArrayList<TransportModel> routes = new ArrayList<>();
    public FooterListLoader listLoader;
    public Integer listViewId = R.id.transport_view_list;
    public ProgressBar progressBar;
    public ImageView refreshButton;
    public String authToken;
    // The last reply body: the routes, or the sign-in answer
    public String responseBody;
    public boolean loading;
    /**
     * True when a routes list came in the extras; then no server request is made.
     */
    public boolean hasExtras;
    // Set by a sign-in again, cleared when the user asks for the list: a second refusal shows 5010
    public boolean loginTried;

    public static void setResponseBody(TransportPage page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(TransportPage page) {
        return page.responseBody;
    }

    public static ArrayList<TransportModel> getRoutes(TransportPage page) {
        return page.routes;
    }

    public static ArrayList<TransportModel> getTransportList(TransportPage page) {
        return page.routes;
    }

    public static void setLoading(TransportPage page, boolean loading) {
        page.loading = loading;
    }

    /**
     * getFooterLoader, getListLoader and getListAdapter return the same loader, and getProgressBar
     * and getProgressView return the same bar.
     */
    public static FooterListLoader getFooterLoader(TransportPage page) {
        return page.listLoader;
    }

    public static FooterListLoader getListLoader(TransportPage page) {
        return page.listLoader;
    }

    public static FooterListLoader getListAdapter(TransportPage page) {
        return page.listLoader;
    }

    public static Integer getListViewId(TransportPage page) {
        return page.listViewId;
    }

    public static View getProgressBar(TransportPage page) {
        return page.progressBar;
    }

    public static View getProgressView(TransportPage page) {
        return page.progressBar;
    }

    public static View getRefreshButton(TransportPage page) {
        return page.refreshButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_transport);
        Bundle extras = getIntent().getExtras();
        // containsKey is checked so that extras without EXTRA_LIST still lead to a server load.
        if (extras != null && extras.containsKey("EXTRA_LIST")) {
            routes = extras.getParcelableArrayList("EXTRA_LIST");
            hasExtras = true;
        }
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        transaction.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("Transportation", "Transportation"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        findViewById(R.id.search).setOnClickListener(new TransportSearchListener(this));
        progressBar = (ProgressBar) findViewById(R.id.gen_loader);
        progressBar.setVisibility(View.INVISIBLE);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new TransportPageClickListener(this));
        ListView listView = (ListView) findViewById(listViewId);
        listView.setOnItemClickListener(new TransportItemClickListener(this));
        listLoader = new FooterListLoader(this, listView, this, routes);
        // Not paged: no "load more" footer
        listLoader.finishLoading();
        findViewById(R.id.error_view).setOnClickListener(new TransportClickListener(this));
        findViewById(R.id.empty_view).setOnClickListener(new TransportClickListener2(this));
        // A passed list that is empty shows the empty view; nothing is requested.
        if (!hasExtras) {
            loadTransport();
        } else if (routes.size() == 0) {
            listLoader.showSecondOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), listView);
        }
    }

    @Override
    public View getItemView(int position, View convertView) {
        // A recycled row is reused as it is; all three texts are set on every bind, so no text
        // from an earlier route remains.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.page_transport_list_item, null);
        }
        TransportModel route = routes.get(position);
        ((ParentStyledTextView) convertView.findViewById(R.id.header_title)).setNotNullText(route.name);
        ((ParentStyledTextView) convertView.findViewById(R.id.transport_route_data)).setNotNullText(route.route);
        ((ParentStyledTextView) convertView.findViewById(R.id.transport_fare_data)).setNotNullText(route.time);
        AppUtils.styleLabels(this, (TextView) convertView.findViewById(R.id.transport_route), (TextView) convertView.findViewById(R.id.transport_fare));
        return convertView;
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Requests the routes with the stored token; without a token nothing is sent.
     */
    public void loadTransport() {
        authToken = AppUtils.getToken(this);
        // Without a stored token, nothing is sent and the progress views are left unchanged.
        if (authToken != null) {
            loading = true;
            progressBar.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);
            // A new client with a 7-second connect timeout is built for each call.
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().addHeader("Authorization", "Bearer " + authToken)
                    .url(App.getBaseUrl() + ApiConfig.transportPath).get().build();
            client.newCall(request).enqueue(new TransportPageHttpCallback(this));
        }
    }

    /**
     * refresh and load are aliases of loadData.
     */
    public void refresh() {
        loadData();
    }

    public void load() {
        loadData();
    }

    public void loadData() {
        // loginTried is cleared before the request, so each load the user starts gets one new
        // automatic sign-in.
        loginTried = false;
        loadTransport();
    }

    /**
     * A refused routes request signs in again (TransportPageOwner), once until the user reloads.
     */
    public void handleUnsuccessfulResponse() {
        // A second refusal after a sign-in shows 5010 instead of signing in again.
        if (loginTried) {
            showError("5010");
            return;
        }
        // The flag is set before the login is sent, so a refusal that follows the new sign-in
        // reaches the 5010 branch.
        loginTried = true;
        FormBody.Builder form = new FormBody.Builder().add("username", AppUtils.getUsername(getBaseContext()))
                .add("password", AppUtils.getPassword(getBaseContext()));
        String androidToken = FirebaseInstanceId.getInstance().getToken();
        // android_token is sent only when Firebase has issued one.
        if (androidToken != null) {
            form.add("android_token", androidToken);
        }
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(App.getBaseUrl() + ApiConfig.LOGIN_PATH).post(form.build()).build();
        client.newCall(request).enqueue(new TransportPageOwner(this));
    }

    /**
     * Shows the error view and a long toast such as "Error Occurred ( Error Code: 5001 )".
     */
    public void showError(String errorCode) {
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        if (errorCode != null) {
            message = message + " ( Error Code: " + errorCode + " )";
        }
        // The error view is passed first to listLoader.showFirstOnly, ahead of the empty view and
        // the list.
        listLoader.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        progressBar.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }
}
