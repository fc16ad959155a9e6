/*
 * Shows the details of one event: onCreate reads the event id from the launching Intent and
 * loadEvent fetches that event over HTTP with the stored bearer token, passing the response to
 * EventsCallback while showState switches among the loading, error and content views. A MapView is
 * created alongside, and onMapReady centres it on the event location with a marker. When the
 * action button keyed "subscribe_to_event" changes state, a multipart registration request goes
 * through LoginManager, and its onSuccess, onError and onNoConnection callbacks update that button
 * and show the outcome. Lifecycle events are forwarded to the MapView and the AdvancedWebView, and
 * static accessors let other classes read or set page fields.
 */
package com.velvirex.eduopus.app;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonObject;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.framework.ActionButton;
import com.velvirex.eduopus.utils.App;

import app.login.LoginManager;
import app.login.ThemeResourceManager;
import app.ui.handlers.EventsCallback;
import app.ui.widget.ActionButtonListener;
import app.models.EventLocation;
import app.models.EventPlan;
import app.navigation.JsonUtils;
import app.navigation.AppUtils;
import app.navigation.ApiConfig;

import im.delight.android.webview.AdvancedWebView;
import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class EventsViewPage extends FragmentActivity implements AdvancedWebView.Listener, OnMapReadyCallback, ActionButtonListener, LoginManager.LoginListener {

    /**
     * Builds and sends the subscription requests, with this page passed as the listener that
     * receives their results.
     */
    public LoginManager requestHelper = new LoginManager();

    /**
     * Read by onMapReady; a marker is drawn only when this is non-null and both coordinate strings
     * are non-empty.
     */
    public EventLocation location;

    public MapView mapView;
    public GoogleMap map;
    /**
     * Becomes true at the end of onMapReady, whether or not a marker was drawn.
     */
    public boolean mapReady;
    public boolean loadPending;

    public String pageUrl;
    public AdvancedWebView webView;
    /**
     * Stays 0 when the Intent has no "PageID" extra, and 0 is treated as "no event" by onCreate
     * and loadEvent.
     */
    public int eventId = 0;
    /**
     * Used as the item list of the plan search dialog in onStateChanged.
     */
    public ArrayList<EventPlan> plans = new ArrayList<>();
    public boolean loggedIn;
    /**
     * Must be set through setActionButton before a subscription result arrives, because onError,
     * onNoConnection and onSuccess call setState on it without a null check.
     */
    public ActionButton actionButton;

    public enum PageState {ErrorLoading, DataView, Loading}

    // Accessors used by EventsCallback and EventsLoadRunnable; pageUrl holds the loaded body.
    public static void setPageUrl(EventsViewPage page, String body) {
        page.pageUrl = body;
    }

    public static String getPageUrl(EventsViewPage page) {
        return page.pageUrl;
    }

    public static AdvancedWebView getWebView(EventsViewPage page) {
        return page.webView;
    }

    public static boolean isMapReady(EventsViewPage page) {
        return page.mapReady;
    }

    public static void setActionButton(EventsViewPage page, ActionButton button) {
        page.actionButton = button;
    }

    public static ActionButton getActionButton(EventsViewPage page) {
        return page.actionButton;
    }

    /**
     * Exactly one of the three views is made visible and the other two are hidden.
     */
    public void showState(EventsViewPage.PageState state) {
        findViewById(R.id.error_view).setVisibility(state.equals(EventsViewPage.PageState.ErrorLoading) ? View.VISIBLE : View.GONE);
        findViewById(R.id.loading_view).setVisibility(state.equals(EventsViewPage.PageState.Loading) ? View.VISIBLE : View.GONE);
        findViewById(R.id.fragment_content).setVisibility(state.equals(EventsViewPage.PageState.DataView) ? View.VISIBLE : View.GONE);
    }

    /**
     * For example, error "404" produces the translated prefix followed by " ( Error Code: 404 )",
     * while a null error shows the prefix alone.
     */
    public void showError(String error) {
        String outVal = AppUtils.translate("errorOccurred", "Error Occurred");
        if (error != null) outVal = outVal + " ( Error Code: " + error + " )";
        showState(EventsViewPage.PageState.ErrorLoading);
        Toast.makeText(getBaseContext(), outVal, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStateChanged(ActionButton sender) {
        // Only the "subscribe_to_event" key is handled; other keys leave the button unchanged.
        switch (sender.key) {
            case "subscribe_to_event":
                // When loggedIn is true, the request is sent at once with plan_id "free" and
                // reported under "subscribe_to_event".
                if (loggedIn) {
                    sender.setState(ActionButton.ButtonState.Loading);
                    Request.Builder subRequest = requestHelper.buildAuthRequest(this, App.getBaseUrl() + ApiConfig.EVENT_SUBSCRIPTION_PATH + "/register", true);
                    MultipartBody.Builder req = new MultipartBody.Builder();
                    req.setType(MultipartBody.FORM);
                    req.addFormDataPart("event_id", String.valueOf(eventId));
                    req.addFormDataPart("plan_id", "free");
                    requestHelper.executeRequest(this, "subscribe_to_event", this, subRequest, LoginManager.HttpMethod.POST, req.build());
                } else {
                    // Let the user pick a plan before subscribing
                    new SimpleSearchDialogCompat<EventPlan>(
                            this, AppUtils.translate("eventSubs", "Event Subscription"),
                            AppUtils.translate("Search", "Search"), null, plans,
                            (dialog, item, which) -> {
                                // The chosen plan's id is sent as plan_id, and the request is
                                // reported under "subscribe_to_paid_event" so the tag differs from
                                // the free path.
                                sender.setState(ActionButton.ButtonState.Loading);
                                Request.Builder subRequest = requestHelper.buildAuthRequest(this, App.getBaseUrl() + ApiConfig.EVENT_SUBSCRIPTION_PATH + "/register", true);
                                MultipartBody.Builder req = new MultipartBody.Builder();
                                req.setType(MultipartBody.FORM);
                                req.addFormDataPart("event_id", String.valueOf(eventId));
                                req.addFormDataPart("plan_id", String.valueOf(item.id));
                                Log.v("mtag", "sa " + item.id);
                                Log.v("mtag", "zxc " + String.valueOf(eventId));
                                requestHelper.executeRequest(this, "subscribe_to_paid_event", this, subRequest, LoginManager.HttpMethod.POST, req.build());
                                dialog.dismiss();
                            }
                    ).show();
                }
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.getUiSettings().setMapToolbarEnabled(false);
        // Both coordinates are stored as strings and parsed with Double.valueOf. For example,
        // "33.3" and "44.4" give LatLng(33.3, 44.4), and the camera jumps there at zoom 13.
        if (location != null && !location.latitude.equals("") && !location.longitude.equals("")) {
            LatLng lp = new LatLng(Double.valueOf(location.latitude), Double.valueOf(location.longitude));
            MarkerOptions marker = new MarkerOptions();
            marker.position(lp);
            // Clearing first leaves only one marker on the map if this runs more than once.
            googleMap.clear();
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lp, 13));
            googleMap.addMarker(marker);
        }
        mapReady = true;
    }

    public void loadEvent(Integer evenId) {
        // An id of 0 shows the error view with no network call.
        if (evenId == 0) {
            showState(EventsViewPage.PageState.ErrorLoading);
        } else {
            String userToken = AppUtils.getToken(getBaseContext());
            // With no stored token, nothing is sent and the visible state is left unchanged.
            if (userToken != null) {
                showState(EventsViewPage.PageState.Loading);
                // Each call builds a new client whose connection attempt fails after 7 seconds;
                // EventsCallback receives the outcome along with this page.
                OkHttpClient mHttpClient = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
                mHttpClient.newCall(
                        new Request.Builder()
                                .addHeader("Authorization", "Bearer " + userToken)
                                .url(App.getBaseUrl() + ApiConfig.EVENT_DETAILS_PATH + "/" + evenId)
                                .get()
                                .build())
                        .enqueue(new EventsCallback(this));
            }
        }
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onExternalPageRequest(String url) {
    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onBackPressed() {
        // The activity's own back handling runs only when webView.onBackPressed returns true.
        if (!webView.onBackPressed()) return;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_events_view);

        mapView = (MapView) findViewById(R.id.map_view);
        // The MapView must receive onCreate with the saved state before getMapAsync; later
        // lifecycle calls are forwarded in the matching overrides.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);

        findViewById(R.id.gen_loader).setVisibility(View.GONE);
        findViewById(R.id.head_drawer_toggle).setVisibility(View.GONE);

        FrameLayout fragmentContent = (FrameLayout) findViewById(R.id.fragment_content);
        ImageView bg = (ImageView) findViewById(R.id.background_img);
        // When the theme flag says the background is not an image, the image is hidden and a theme
        // colour is used instead.
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            bg.setVisibility(View.GONE);
            fragmentContent.setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("events", "Events"));

        webView = (AdvancedWebView) findViewById(R.id.content_view);
        webView.setMixedContentAllowed(false);
        webView.setDesktopMode(false);

        // The "PageID" extra defaults to 0, which sends the page straight to the error state.
        eventId = getIntent().getIntExtra("PageID", 0);

        if (eventId != 0) {
            loadEvent(eventId);
        } else {
            showState(EventsViewPage.PageState.ErrorLoading);
            Toast.makeText(getBaseContext(), AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
        }

        // Tapping the error view retries loading
        findViewById(R.id.error_view).setOnClickListener(v -> loadEvent(eventId));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        webView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        webView.onResume();
        super.onResume();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // The toast and the button update are posted to the UI thread, whichever thread
        // LoginManager calls back on.
        runOnUiThread(() -> {
            Toast.makeText(getBaseContext(), AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
            actionButton.setState(ActionButton.ButtonState.Error);
        });
    }

    @Override
    public void onNoConnection(String message) {
        runOnUiThread(() -> {
            Toast.makeText(getBaseContext(), AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
            actionButton.setState(ActionButton.ButtonState.Error);
        });
    }

    @Override
    public void onStart(String calledFor) {

    }

    @Override
    public void onSuccess(String calledFor, String contents) {
        // Both the free and the paid subscription tags are handled the same way here, and the
        // button returns to idle before the body is parsed.
        runOnUiThread(() -> {
            actionButton.setState(ActionButton.ButtonState.idle);
            JsonObject tmp = JsonUtils.parseObject(contents);
            if (tmp != null) {
                String status = JsonUtils.getString(tmp, "status");
                String err;
                int os;
                // On "success" the label changes to "already subscribed" and the click listener is
                // removed, so the button cannot send the request again; the server's "message"
                // field becomes the dialog title.
                if (status.equals("success")) {
                    ((TextView) findViewById(R.id.subscribe_to_event_text)).setText(
                            AppUtils.translate("eventRegAlrdySub", "You already subscribed to this event before")
                    );
                    actionButton.setOnClickListener(null);
                    err = JsonUtils.getString(tmp, "message");
                    // os is passed as the SweetAlertDialog type: 2 after a successful status and 1
                    // otherwise.
                    os = 2;
                } else {
                    err = AppUtils.translate("errorOccurred", "Error Occurred");
                    os = 1;
                }
                SweetAlertDialog pb = new SweetAlertDialog(this, os);
                // err is used both as the translation key and as its fallback, so an untranslated
                // server message is shown as it arrived.
                pb.setTitleText(AppUtils.translate(err, err));
                pb.setCanceledOnTouchOutside(true);
                try {
                    pb.show();
                    Toast.makeText(this, AppUtils.translate(err, err), Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                }
            } else {
                // This branch runs when the response body does not parse as a JSON object.
                Toast.makeText(this, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
            }
        });
    }

}
