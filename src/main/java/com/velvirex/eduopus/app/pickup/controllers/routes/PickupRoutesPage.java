/*
 * Shows a list of pickup routes, or one ongoing trip, on a screen with a sliding drawer, and lets
 * the user start a go or return run or continue the trip. onCreate builds the views, creates
 * routeLoader and routeRequester, then calls loadRoutes. Progress and results come back through
 * the TextLogger and LogSink callbacks (info, error, debug, log), and view changes inside them are
 * posted with runOnUiThread. The shared routes list backs the FooterListLoader adapter, and the
 * received PickupModel's type ("trip" or "routes") decides how getItemView draws each row.
 * Starting a run posts a form to the API, while continuing a trip first checks location permission
 * and services.
 */
package com.velvirex.eduopus.app.pickup.controllers.routes;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.pickup.controllers.DropOffPickupActivity;
import com.velvirex.eduopus.app.pickup.controllers.PickupActivity;
import com.velvirex.eduopus.app.pickup.models.Route;
import com.velvirex.eduopus.fonts.ParentStyledTextView;
import com.velvirex.eduopus.framework.CustomLinearLayout;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.pickup.attendance.data.ApiRequestManager;
import app.pickup.attendance.data.RouteFetchCallback;
import app.pickup.attendance.data.RouteParser;
import app.pickup.models.types.RouteDirection;
import app.navigation.TextLogger;
import app.navigation.LogSink;
import app.navigation.AppUtils;
import app.navigation.ApiConfig;
import app.navigation.DrawerFragment;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class PickupRoutesPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback, TextLogger, LogSink {
    /**
     * loader and refreshButton are always toggled as a pair: the progress bar shows while a
     * request runs and the refresh icon shows otherwise.
     */
    public ProgressBar loader;
    public ImageView refreshButton;
    /**
     * Last model received in log. It is null until the first "routes" result arrives, yet
     * getItemView and checkPermissionsAndStart read its type and trip.
     */
    public PickupModel pickupModel;
    /**
     * This same instance is handed to FooterListLoader in setupList, so it is cleared and refilled
     * in place rather than reassigned, letting the adapter see each change.
     */
    public ArrayList<Route> routes = new ArrayList<>();

    public ApiRequestManager routeLoader;
    public RouteParser routeRequester;
    public FooterListLoader listManager;
    /**
     * Kept as a field because the list view is looked up again on every show call and in
     * setupList.
     */
    public Integer listViewId = R.id.view_list;
    /**
     * Route id of the row whose button was tapped last. The click listeners copy it from the view
     * tag, and the dialog confirm handlers pass it on to startRoute.
     */
    public int selectedRouteId;

    public static PickupModel getPickupModel(PickupRoutesPage page) {
        return page.pickupModel;
    }

    /**
     * Fetches "routes" only when routeLoader reports that tag as not fresh. The refresh button
     * clears that state first, so a tap always refetches, while the retry taps on the empty or
     * error view may be skipped.
     */
    public void loadRoutes() {
        if (!routeLoader.isFresh("routes") && routeLoader != null) {
            routeLoader.getRequest("routes", this);
        }
    }

    /**
     * Caches the child views of one list row. It is stored as the row's tag, so recycled rows skip
     * the findViewById lookups.
     */
    class RouteViewHolder {
        public CardView card;
        public ParentStyledTextView title, details, destination;
        public LinearLayout startTripLayout;
        public CustomLinearLayout startGoTrip, startReturnTrip;
        public LinearLayout continueTrip;
    }

    @Override
    public View getItemView(int position, View convertView) {
        LayoutInflater inflater = getLayoutInflater();
        RouteViewHolder viewHolder;
        View tooView;

        // A recycled view without a tag is inflated afresh, because the branch below casts the tag
        // to RouteViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new RouteViewHolder();
            tooView = inflater.inflate(R.layout.page_pickup_routes_list_item, null);
            viewHolder.card = (CardView) tooView.findViewById(R.id.card);
            viewHolder.title = (ParentStyledTextView) tooView.findViewById(R.id.title);
            viewHolder.details = (ParentStyledTextView) tooView.findViewById(R.id.details);
            viewHolder.destination = (ParentStyledTextView) tooView.findViewById(R.id.destination);
            viewHolder.startTripLayout = (LinearLayout) tooView.findViewById(R.id.start_trip);
            viewHolder.startGoTrip = (CustomLinearLayout) tooView.findViewById(R.id.start_go_trip);
            viewHolder.startReturnTrip = (CustomLinearLayout) tooView.findViewById(R.id.start_return_trip);
            viewHolder.continueTrip = (LinearLayout) tooView.findViewById(R.id.continue_trip);
            tooView.setTag(viewHolder);

        } else {
            tooView = convertView;
            viewHolder = (RouteViewHolder) tooView.getTag();
        }

        // position indexes the shared routes list, which log fills with either the single trip or
        // all routes.
        Route route = routes.get(position);
        if (route != null) {
            // Empty strings are skipped, so setNotNullText is only called when there is text to
            // show.
            if (!route.name.equals("")) {
                viewHolder.title.setNotNullText(route.name);
            }

            if (!route.description.equals("")) {
                viewHolder.details.setNotNullText(route.description);
            }

            // In "trip" mode the row offers only Continue. The label reads "Pickup" when tripType
            // is RouteDirection.Pickup and "Return" for any other direction.
            if (pickupModel.type.equals("trip")) {
                viewHolder.destination.setVisibility(View.VISIBLE);
                viewHolder.destination.setNotNullText(route.tripType.equals(RouteDirection.Pickup) ? "Pickup" : "Return");
                // The id travels in the view tag, so the listener reads the id of the row the view
                // currently shows, even after recycling.
                viewHolder.continueTrip.setTag(route.routeId);
                viewHolder.continueTrip.setVisibility(View.VISIBLE);
                viewHolder.startTripLayout.setVisibility(View.GONE);

                viewHolder.continueTrip.setOnClickListener(v -> {
                    selectedRouteId = (Integer) v.getTag();
                    final com.github.javiersantos.bottomdialogs.BottomDialog.Builder alert = new com.github.javiersantos.bottomdialogs.BottomDialog.Builder(this);

                    alert.setTitle(AppUtils.translate("continueTrip", "Continue Trip"));
                    alert.setContent(AppUtils.translate("continueTripStat", "Are you sure to continue trip?"));
                    alert.setPositiveText(AppUtils.translate("continue", "Continue"));
                    alert.setNegativeText(AppUtils.translate("cancel", "Cancel"));

                    alert.setNegativeTextColorResource(R.color.red);
                    alert.setPositiveBackgroundColorResource(R.color.green);
                    alert.setPositiveTextColorResource(android.R.color.white);

                    // Confirming opens the activity for pickupModel.trip. The selectedRouteId set
                    // just above is not used on this path.
                    alert.onPositive((dialog1) -> checkPermissionsAndStart((Activity) this));

                    alert.onNegative((dialog1) -> {});

                    alert.show();
                });
            }
            else if (pickupModel.type.equals("routes")) {
                // In "routes" mode each row gets separate go and return start buttons, and the
                // destination label and Continue are hidden.
                viewHolder.destination.setVisibility(View.GONE);
                viewHolder.continueTrip.setVisibility(View.GONE);
                viewHolder.startTripLayout.setVisibility(View.VISIBLE);
                viewHolder.startGoTrip.setTag(route.routeId);
                viewHolder.startGoTrip.setOnClickListener(v -> {
                    selectedRouteId = (Integer) v.getTag();
                    final com.github.javiersantos.bottomdialogs.BottomDialog.Builder alert = new com.github.javiersantos.bottomdialogs.BottomDialog.Builder(this);

                    alert.setTitle(AppUtils.translate("startGoTrip", "Start Go Trip"));
                    alert.setContent(AppUtils.translate("startGoTripStat", "Are you sure to start Go trip? this action cannot be reverted "));
                    alert.setPositiveText(AppUtils.translate("start", "START"));
                    alert.setNegativeText(AppUtils.translate("cancel", "Cancel"));

                    alert.setNegativeTextColorResource(R.color.red);
                    alert.setPositiveBackgroundColorResource(R.color.green);
                    alert.setPositiveTextColorResource(android.R.color.white);

                    // startRoute receives selectedRouteId as it stands when Start is pressed,
                    // which is the id of the row that opened this dialog.
                    alert.onPositive((dialog1) -> startRoute(selectedRouteId, "go"));

                    alert.onNegative((dialog1) -> {});

                    alert.show();
                });
                viewHolder.startReturnTrip.setTag(route.routeId);
                viewHolder.startReturnTrip.setOnClickListener(v -> {
                    selectedRouteId = (Integer) v.getTag();
                    final com.github.javiersantos.bottomdialogs.BottomDialog.Builder alert = new com.github.javiersantos.bottomdialogs.BottomDialog.Builder(this);

                    alert.setTitle(AppUtils.translate("startReturnTrip", "Start Return Trip"));
                    alert.setContent(AppUtils.translate("startReturnTripStat", "Are you sure to start Return trip? this action cannot be reverted "));
                    alert.setPositiveText(AppUtils.translate("start", "START"));
                    alert.setNegativeText(AppUtils.translate("cancel", "Cancel"));

                    alert.setNegativeTextColorResource(R.color.red);
                    alert.setPositiveBackgroundColorResource(R.color.green);
                    alert.setPositiveTextColorResource(android.R.color.white);

                    // Same flow as the go button, but it sends direction "return", which becomes
                    // route_start 0 in startRoute.
                    alert.onPositive((dialog1) -> startRoute(selectedRouteId, "return"));

                    alert.onNegative((dialog1) -> {});

                    alert.show();
                });
            }
        }

        return tooView;
    }

    @Override
    public String format(String tag, Integer page) {
        if (tag.equals("routes")) {
            return App.getApiUrl() + ApiConfig.routesPath;
        }
        return "";
    }

    /**
     * Shows a cancelable progress dialog, then posts the form asynchronously. RouteFetchCallback
     * gets the dialog and the direction to finish the work when the response arrives. For example,
     * routeId 12 with "return" sends route_id=12, route_destination=return, route_start=0.
     */
    public void startRoute(int routeId, String direction){
        SweetAlertDialog alertDialog = new SweetAlertDialog(this, 5);
        alertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        alertDialog.setTitleText(AppUtils.translate("loading", "Loading"));
        alertDialog.setCancelable(true);
        alertDialog.show();

        // A new client is built on each call, with a 7-second limit on opening the connection.
        OkHttpClient httpClient = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
        Request.Builder postFormBuilder =
                new Request.Builder();
        // The bearer token is read from the base context through AppUtils.getToken.
        postFormBuilder.addHeader("Authorization", "Bearer " + AppUtils.getToken(this.getBaseContext()));
        postFormBuilder.url(App.getApiUrl() + ApiConfig.ROUTE_START_PATH);
        okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
        formBuilder.add("route_id", String.valueOf(routeId));
        formBuilder.add("route_destination", direction);
        // Only "go" maps to "1"; every other direction sends "0".
        formBuilder.add("route_start", direction.equals("go") ? "1" : "0");
        postFormBuilder.post(formBuilder.build());
        httpClient.newCall(postFormBuilder.build()).enqueue(new RouteFetchCallback(this, alertDialog, direction));
    }

    /**
     * Asks for both location permissions. Once granted, it requires Google Play services and then
     * enabled location, and each failed check shows its own translated toast. A denied permission
     * shows a separate toast.
     */
    public void checkPermissionsAndStart(Activity activity) {
        com.yanzhenjie.permission.AndPermission.with(activity)
                .runtime()
                .permission(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION).onGranted(permissions -> {
            String code, message;
            if (AppUtils.isGooglePlayAvailable(activity)) {
                if (AppUtils.isLocationEnabled(activity)) {
                    Intent intent;
                    // tripType Drop opens DropOffPickupActivity and Pickup opens PickupActivity.
                    // Any other value returns without a toast or navigation.
                    if (pickupModel.trip.tripType.equals(RouteDirection.Drop)) {
                        intent = new Intent(this, DropOffPickupActivity.class);
                    } else if (pickupModel.trip.tripType.equals(RouteDirection.Pickup)) {
                        intent = new Intent(this, PickupActivity.class);
                    } else {
                        return;
                    }
                    // The trip goes in the "route" extra as the Parcelable Route that PickupModel
                    // also writes to its parcel.
                    intent.putExtra("route", pickupModel.trip);
                    startActivity(intent);
                    // Returning here skips the toast below, which only reports whichever check
                    // failed.
                    return;
                } else {
                    code = "enableLocServices";
                    message = "Please enable location service";
                }

            } else {
                code = "googlePlayNotAvailable";
                message =  "Google play service not available";
            }
            Toast.makeText(activity, AppUtils.translate(code, message), Toast.LENGTH_LONG).show();


        }).onDenied(deniedPermissions -> Toast.makeText(activity, AppUtils.translate("needLocPermission", "Need Location Permission"), Toast.LENGTH_LONG).show()
        ).start();
    }

    public void initDrawer(Bundle savedInstanceState) {
        findViewById(R.id.head_drawer_toggle)
                .setOnClickListener(v -> toggle());

        // The drawer takes 70% of the screen width, rounded. For example, a 1080-pixel-wide screen
        // gives 756.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0)); //set the width of the sliding  (slide space)

        setBehindContentView(R.layout.drawer_frame);

        androidx.fragment.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment;

        // On first creation a new DrawerFragment is made. After recreation the fragment the
        // manager restored into menu_frame is reused instead of stacking a second one.
        fragment = savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame);

        fragmentTransaction.replace(R.id.menu_frame, fragment);

        fragmentTransaction.commit();
    }

    @Override
    public void info(String tag) {
        // Called for request start. The progress bar shows and refresh hides until log or
        // showErrorCode reverses them.
        runOnUiThread(() -> {
            loader.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);
        });
    }

    @Override
    public void error(String tag, Exception e) {
        // Any request failure shows the same error code, 5001.
        runOnUiThread(() -> {
            showErrorCode("5001");
        });
    }

    @Override
    public void log(String tag, Object data) {
        // These two calls run for every tag before the tag is checked, and off the UI thread.
        routeLoader.incrementRetryCount(tag);
        routeLoader.setCompleted(tag, false);
        if (tag.equals("routes")) {
            // Delivered on the network thread; the list behind the adapter changes on the UI
            // thread.
            runOnUiThread(() -> {
                if (data instanceof PickupModel) {
                    this.pickupModel = (PickupModel) data;
                    // Clearing first keeps repeated results from duplicating rows. Data that is
                    // not a PickupModel leaves the current rows untouched.
                    routes.clear();

                     if (pickupModel.type.equals("trip")) {
                        routes.add(this.pickupModel.trip);
                    } else if (pickupModel.type.equals("routes")) {
                        routes.addAll(this.pickupModel.routes);
                    }
                }
                // Zero rows picks showSecondOnly; otherwise showListOnly. Both take the error
                // view, empty view and list in that order.
                if (routes.size() == 0) {
                    listManager.showSecondOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), findViewById(listViewId));
                } else {
                    listManager.showListOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), findViewById(listViewId));
                }

                // The notify happens after the list changes, on the same UI-thread pass, so the
                // adapter never sees a half-filled list.
                listManager.getAdapter().notifyDataSetChanged();
                loader.setVisibility(View.INVISIBLE);
                refreshButton.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void debug(String tag, String contents) {
        // Takes the raw response body for "routes", marks the tag completed, then hands the body
        // to routeRequester.handleTripResponse along with this page.
        if (tag.equals("routes")) {
            routeLoader.setCompleted("routes", true);
            routeRequester.handleTripResponse(this, contents, "routes");
        }
    }

    @Override
    public void warn(String tag) {
    }

    @Override
    public void debug(String tag) {
        // Marks "routes" incomplete and shows error 5001 whatever tag is passed in.
        routeLoader.setCompleted("routes", false);
        runOnUiThread(() -> showErrorCode("5001"));
    }

    public void showErrorCode(String code) {
        // A null code drops the bracketed part. Code "5001" with the English fallback gives "Error
        // Occurred ( Error Code: 5001 )".
        String errorText = code!=null ? AppUtils.translate("errorOccurred", "Error Occurred") + " ( Error Code: " + code + " )" : AppUtils.translate("errorOccurred", "Error Occurred");
        // The error view is the first argument, so showFirstOnly here and showSecondOnly in log
        // pick the error and empty views respectively.
        listManager.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), findViewById(listViewId));
        loader.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(this.getBaseContext(), errorText, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer side is set before the content view. initDrawer then needs the inflated
        // layout for head_drawer_toggle, and setupTitle relies on refreshButton from setupRefresh,
        // so this order matters.
        setupSlidingMode();
        setContentView(R.layout.page_pickup_routes);
        initDrawer(savedInstanceState);
        setupBackground();
        setupRefresh();
        setupTitle();
        setupList();
        setupEmptyClicks();
        // routeLoader is created only after the listeners that use it are attached; loadRoutes
        // needs it, so loadRoutes comes last.
        routeLoader = new ApiRequestManager(this);
        routeRequester = new RouteParser(this);
        loadRoutes();
    }

    @Override
    public void onLoadMore() {
        // Loading more refetches the whole route list through the same freshness check; there is
        // no paging.
        loadRoutes();
    }

    @Override
    public void onLoadStart() {
    }

    public void setupBackground() {
        ImageView background = (ImageView) findViewById(R.id.background_img);
        // When the theme says the background is not an image, the image view is hidden and the
        // root layout gets the theme's background color instead.
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            background.setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
    }

    public void setupList() {
        ListView mListView = (ListView) findViewById(listViewId);
        // The list manager wraps the shared routes list and uses this page both as the load
        // callback and as the row-view provider.
        listManager = new FooterListLoader(this, mListView, this, routes);
        listManager.finishLoading();
    }

    public void setupRefresh() {
        loader = (ProgressBar) findViewById(R.id.gen_loader);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        // Refresh empties the list and notifies the adapter at once, then clears the "routes"
        // state so loadRoutes does not skip the fetch.
        refreshButton.setOnClickListener(v -> {
            routes.clear();
            listManager.getAdapter().notifyDataSetChanged();
            routeLoader.clearState("routes");
            loadRoutes();
        });
        // The progress bar starts hidden; info shows it when a request begins.
        loader.setVisibility(View.INVISIBLE);
    }

    public void setupTitle() {
        refreshButton.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("routes", "Routes"));
    }

    public void setupSlidingMode() {
        // For Arabic the drawer slides from the right; for every other language it slides from the
        // left.
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
    }

    public void setupEmptyClicks() {
        // Tapping either placeholder retries through loadRoutes, which still honors the freshness
        // check.
        findViewById(R.id.error_view).setOnClickListener(v -> loadRoutes());
        findViewById(R.id.empty_view).setOnClickListener(v -> loadRoutes());
    }
}
