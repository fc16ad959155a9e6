/*
 * Shows a pickup route on a Google map for a viewer, with trip start and end labels, each
 * waypoint's path, markers for selected students and a bus marker. onCreate reads the route and
 * target user ids from the intent extras, fills the vehicle labels and asks the map fragment for
 * its map. onMapReady styles the map once; if location permission is granted, initMapView runs the
 * reveal animation, centres on the origin, sets up clustering and draws the overlay with the
 * animated line. While the activity is visible, a Timer runs a refresh task every 20 seconds, and
 * requestRouteData posts the route id and hands the response to a callback. The static accessors
 * let those helper task, callback and listener classes read and change the activity's fields.
 */
package com.velvirex.eduopus.app.pickup.controllers;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.pickup.models.Route;
import com.velvirex.eduopus.app.pickup.models.TripWayPoint;
import com.velvirex.eduopus.app.pickup.models.UserInfo;
import com.velvirex.eduopus.app.pickup.utils.ActionButton;
import com.velvirex.eduopus.framework.CustomImageView;
import com.velvirex.eduopus.utils.App;

import com.google.gson.JsonObject;
import app.pickup.attendance.ViewerRefreshTask;
import app.pickup.attendance.ViewerLocationCallback;
import app.pickup.attendance.CircularRevealAnimatorListener;
import app.pickup.attendance.ViewerRouteAnimatorListener;
import app.pickup.attendance.BusMarkerAnimator;
import app.pickup.directions.RouteListener;
import app.pickup.directions.DrawableStack;
import app.navigation.AppUtils;
import app.navigation.ApiConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Acts as the map-ready callback, as the listener for every cluster and cluster-item click, and as
 * the RouteListener that receives onDone, onError and onResult for ActionButton commands.
 */
public class PickupViewerActivity extends FragmentActivity implements OnMapReadyCallback, ClusterManager.OnClusterClickListener<TripWayPoint>, ClusterManager.OnClusterInfoWindowClickListener<TripWayPoint>,
        ClusterManager.OnClusterItemClickListener<TripWayPoint>, ClusterManager.OnClusterItemInfoWindowClickListener<TripWayPoint>, RouteListener {

    public Route route;
    public Timer refreshTimer;
    public GoogleMap googleMap;
    /**
     * Read and bumped only through the static accessors below, so its meaning is set by the helper
     * classes that call them.
     */
    public int counter = 0;
    public JsonObject pendingCall;
    public RelativeLayout rootLayout;

    /**
     * Replaced by the "targetUsersIDs" intent extra in onCreate. setupClusterManager only adds a
     * waypoint as a marker when its user id is in this list.
     */
    public ArrayList<Integer> targetUserIds = new ArrayList<>();

    public ClusterManager<TripWayPoint> clusterManager;

    /**
     * This first instance is replaced each time startRefreshTimer schedules a new Timer.
     */
    public TimerTask refreshTask = new ViewerRefreshTask(this);
    public Polyline travelledPolyline;
    public Polyline remainingPolyline;

    /**
     * Holds the bus marker and the driver's last known location. showRouteOverlay nulls busMarker
     * because map.clear() has already removed that marker.
     */
    public BusMarkerAnimator locationHelper = new BusMarkerAnimator();
    public Animator.AnimatorListener animationListener = new ViewerRouteAnimatorListener(this);

    // Accessors used by the task, callback and listener classes.
    public static JsonObject getPendingCall(PickupViewerActivity activity) {
        return activity.pendingCall;
    }

    public static JsonObject setPendingCall(PickupViewerActivity activity, JsonObject pendingCall) {
        activity.pendingCall = pendingCall;
        return pendingCall;
    }

    public static void callSuperOnBackPressed(PickupViewerActivity activity) {
        activity.superOnBackPressed();
    }

    public static ArrayList<Integer> getTargetUserIds(PickupViewerActivity activity) {
        return activity.targetUserIds;
    }

    public static Route getRoute(PickupViewerActivity activity) {
        return activity.route;
    }

    public static int getCounter(PickupViewerActivity activity) {
        return activity.counter;
    }

    /**
     * Post-increment, so the caller gets the old value: with counter at 3, this returns 3 and
     * leaves counter at 4.
     */
    public static int getAndIncrementCounter(PickupViewerActivity activity) {
        return activity.counter++;
    }

    public static Polyline getTravelledPolyline(PickupViewerActivity activity) {
        return activity.travelledPolyline;
    }

    public static Polyline getRemainingPolyline(PickupViewerActivity activity) {
        return activity.remainingPolyline;
    }

    public static ClusterManager getClusterManager(PickupViewerActivity activity) {
        return activity.clusterManager;
    }

    @Override
    public void onDone(ActionButton btn) {

    }

    @Override
    public void onError(ActionButton btn, String command, Exception e) {
        // Only a failed "me_absent" command is reported. The toast goes through runOnUiThread so
        // it is shown on the main thread whatever thread calls onError.
        if (command.equals("me_absent")) {
            final String errorMessage = AppUtils.translate("errorOccurred" , "Error Occurred");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(PickupViewerActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public void onResult(ActionButton btn, String command, final String result) {
        if (command.equals("me_absent") &&
                btn.key.equals("me_absent")) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // onResume calls attachMapFragment again, which fires onMapReady again. This guard keeps
        // the map from being restyled and the whole overlay redrawn on every resume.
        if (googleMap != null) return;
        googleMap = map;
        MapStyleOptions style = MapStyleOptions.loadRawResourceStyle(this, R.raw.maps_style);
        googleMap.setMapStyle(style);
        initMapView();
    }

    /**
     * IconGenerator renders the label into a speech-bubble bitmap. The anchor values put the
     * bubble's tip, not its centre, on latLng.
     */
    public final void addMarker(IconGenerator iconGen, CharSequence st, LatLng latLng) {
        Bitmap icon = iconGen.makeIcon(st);

        MarkerOptions markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromBitmap(icon))
                .position(latLng)
                .anchor(iconGen.getAnchorU(), iconGen.getAnchorV());

        getMap().addMarker(markerOptions);
    }

    /**
     * Clears everything on the map, then redraws the trip labels and either the animated combined
     * line or every waypoint's own path. studentId is not read here.
     */
    public void showRouteOverlay(boolean animate, int studentId) {
        getMap().clear();
        locationHelper.busMarker = null;
        IconGenerator startIconGen = new IconGenerator(this);
        CharSequence startLabel;
        LatLng markerPos;

        startIconGen.setColor(Color.parseColor("#008A5E"));
        startIconGen.setTextAppearance(R.style.mapTextStyle1);

        // Exact coordinate equality, as for a round trip: a single "start and end" label replaces
        // two labels that would sit on top of each other.
        if (route.origin.latitude == route.destination.latitude &&
                route.origin.longitude == route.destination.longitude) {
            startLabel = AppUtils.translate("startEndTrip" , "START AND END TRIP");
            markerPos = route.origin;
        } else {
            CharSequence bloc = AppUtils.translate("startTrip" , "START TRIP");
            addMarker(startIconGen, bloc, route.origin);

            startLabel = AppUtils.translate("endTrip" , "END TRIP");
            markerPos = route.destination;
        }

        addMarker(startIconGen, startLabel, markerPos);

        // Called from onMapReady with animate true, so clearing happens before any cluster markers
        // exist; the renderer is swapped for a new instance on each redraw.
        clusterManager.setRenderer(new TripWayPointRenderer());
        // With animate, the concatenated path grows as a black line. Without it, each waypoint's
        // stored path is drawn at once with its own colours.
        if (animate) {
            drawPolylines();
        } else {
            for (int i = 0; i < route.wayPoints.size(); i++) {
                drawUserPath(route.wayPoints.get(i));
            }
            // The bus marker is placed again once the driver's first position has arrived.
            if (locationHelper.lastLocation != null) {
                locationHelper.busMarker = null;
                locationHelper.updateLocation(this, getMap(),
                        locationHelper.lastLocation.getLatitude(),
                        locationHelper.lastLocation.getLongitude(), false);
            }
        }
    }

    @Override
    public boolean onClusterItemClick(TripWayPoint wayPoint) {
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(TripWayPoint wayPoint) {

    }

    @Override
    public boolean onClusterClick(Cluster<TripWayPoint> cluster) {
        // The toast names only the first item that the cluster iterates over, next to the total
        // count.
        String clusterName = cluster.getItems().iterator().next().userInfo.name;
        Toast.makeText(PickupViewerActivity.this, cluster.getSize() + " (including " + clusterName + ")",  Toast.LENGTH_SHORT).show();

        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }

        LatLngBounds bounds = builder.build();

        // newLatLngBounds with padding throws if the map has not been laid out yet. The catch
        // keeps a click in that state from crashing the activity.
        try {
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, 100);
            getMap().animateCamera(cu);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true consumes the click, so the map's default marker-click behaviour does not
        // also run.
        return true;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<TripWayPoint> cluster) {

    }

    /**
     * One options object is used twice: first a line in strokeColor at width maxZoom, then the
     * same points in fillColor at width minZoom. The second line is drawn over the first, so with
     * a smaller second width the first shows as an outline. jointType 2 is JointType.ROUND.
     */
    public void drawUserPath(TripWayPoint wp) {
        PolylineOptions lineOptions = new PolylineOptions();
        lineOptions.addAll(wp.location.path);
        lineOptions.endCap(new RoundCap());
        lineOptions.jointType(2);
        lineOptions.geodesic(true);
        lineOptions.color(wp.location.strokeColor);
        lineOptions.width(wp.location.maxZoom);
        getMap().addPolyline(lineOptions);
        lineOptions.color(wp.location.fillColor);
        lineOptions.width(wp.location.minZoom);
        getMap().addPolyline(lineOptions);
    }

    /**
     * Joins every waypoint's path into one list, in route order. Over 1.5 s it grows
     * travelledPolyline to the share of points given by the animator's 0–100 value. Points are
     * only ever appended, never removed.
     */
    public final void animateRoute() {
        final ArrayList<LatLng> points = new ArrayList<>();

        for (TripWayPoint wp : route.wayPoints) {
            points.addAll(wp.location.path);
        }

        ValueAnimator animation = ValueAnimator.ofInt(0, 100);
        animation.setDuration(1500);
        animation.setInterpolator(new LinearInterpolator());
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                List<LatLng> travelledPoints = travelledPolyline.getPoints();
                int previousNumberOfPoints = travelledPoints.size();
                int percentageCompletion = (int) valueAnimator.getAnimatedValue();
                // Multiplies before dividing so integer division does not round to zero. With 250
                // points and value 40, this is 100; if 80 points are already drawn, points 80 to
                // 99 are appended. At 100 the whole list is drawn.
                int newNumberOfPoints = (percentageCompletion * points.size()) / 100;

                if (previousNumberOfPoints < newNumberOfPoints) {
                    travelledPoints.addAll(points.subList(previousNumberOfPoints, newNumberOfPoints));
                    // The list from getPoints is a separate copy, so the map only changes when it
                    // is set back.
                    travelledPolyline.setPoints(travelledPoints);
                }
            }
        });
        animation.addListener(animationListener);
        animation.start();
    }

    public GoogleMap getMap() {
        return googleMap;
    }

    public void requestRouteData() {
        // The client is rebuilt on each call with a 7-second connect timeout. newBuilder shares
        // the first client's connection pool and dispatcher.
        OkHttpClient client = new OkHttpClient();

        OkHttpClient.Builder cb = client.newBuilder();

        cb.connectTimeout(7, TimeUnit.SECONDS);

        client = cb.build();

        Request.Builder rb = new Request.Builder();

        FormBody.Builder fb = new FormBody.Builder();

        fb.add("route_id", String.valueOf(route.routeId));

        rb.addHeader("Authorization", "Bearer " + AppUtils.getToken(PickupViewerActivity.this));

        rb.url(App.getApiUrl() + ApiConfig.ROUTE_LOCATION);

        rb.post(fb.build());

        Call call = client.newCall(rb.build());

        // enqueue returns at once. OkHttp calls ViewerLocationCallback on one of its own
        // background threads, not the main thread.
        call.enqueue(new ViewerLocationCallback(this));
    }

    /**
     * Makes the cluster manager handle the map's camera-idle, marker-click and info-window events,
     * so it re-clusters after camera moves and passes clicks on to this activity's handlers.
     */
    public final void setupClusterManager() {
        clusterManager = new ClusterManager<>(this, getMap());
        clusterManager.setRenderer(new TripWayPointRenderer());

        getMap().setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) clusterManager);
        getMap().setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) clusterManager);
        getMap().setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) clusterManager);

        clusterManager.setOnClusterClickListener((ClusterManager.OnClusterClickListener<TripWayPoint>) PickupViewerActivity.this);
        clusterManager.setOnClusterInfoWindowClickListener((ClusterManager.OnClusterInfoWindowClickListener<TripWayPoint>) PickupViewerActivity.this);
        clusterManager.setOnClusterItemClickListener((ClusterManager.OnClusterItemClickListener<TripWayPoint>) PickupViewerActivity.this);
        clusterManager.setOnClusterItemInfoWindowClickListener((ClusterManager.OnClusterItemInfoWindowClickListener<TripWayPoint>) PickupViewerActivity.this);

        // Final stops and users not in targetUserIds get no marker. cluster() then draws the first
        // set of markers.
        for (TripWayPoint wp : route.wayPoints) {
            if (!wp.finalStop && targetUserIds.contains(wp.userInfo.id)) {
                clusterManager.addItem(wp);
            }
        }

        clusterManager.cluster();
    }

    public void startRefreshTimer() {
        // The guard keeps onResume from scheduling a second timer. A cancelled timer's task cannot
        // be scheduled again, so each timer gets a fresh task.
        if (refreshTimer != null) return;

        refreshTimer = new Timer();
        refreshTask = new ViewerRefreshTask(this);
        // The first run comes at once (delay 0), then every 20,000 ms on the Timer's own
        // background thread. Fixed rate means late runs are made up for, not skipped.
        refreshTimer.scheduleAtFixedRate(refreshTask, 0, 20 * 1000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewer_map);

        rootLayout = (RelativeLayout) findViewById(R.id.rootFrame);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Both stay as their defaults when the activity starts without extras.
            route = extras.getParcelable("currentRoute");
            targetUserIds = extras.getIntegerArrayList("targetUsersIDs");
        }

        if (route != null) {
            // A missing vehicle or label view is ignored, so the map still loads without the
            // vehicle details.
            try {
                TextView plateNum = findViewById(R.id.vehicle_model);
                plateNum.setText(route.vehicle.model);

                TextView title = findViewById(R.id.vehicle_color);
                title.setText(AppUtils.translate("vehicle_color" , "Vehicle Color") + " : " + route.vehicle.color);

                TextView description = findViewById(R.id.plate_num);
                description.setText(AppUtils.translate("plate_numb" , "Plate Number") + " : "+ route.vehicle.plateNumber);
            } catch (Exception ignored) {}
        }

        attachMapFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate on first launch; the guard in onMapReady makes the second
        // map callback do nothing.
        attachMapFragment();
        startRefreshTimer();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Nulling the timer lets the next onResume pass the guard in startRefreshTimer and
        // schedule a new one.
        refreshTimer.cancel();
        refreshTimer = null;
    }

    /**
     * Creates an empty black "travelled" line and a grey line, both 10 px wide with round caps and
     * joints, then starts animateRoute, which fills the black one.
     */
    public void drawPolylines() {
        PolylineOptions polylineOptions = new PolylineOptions();
        polylineOptions.geodesic(true);
        polylineOptions.width(10);
        polylineOptions.color(Color.BLACK);
        polylineOptions.startCap(new RoundCap());
        polylineOptions.endCap(new RoundCap());
        polylineOptions.jointType(2);
        travelledPolyline = getMap().addPolyline(polylineOptions);

        PolylineOptions polylineOptions2 = new PolylineOptions();
        polylineOptions2.geodesic(true);
        polylineOptions2.width(10);
        polylineOptions2.color(Color.GRAY);
        polylineOptions2.startCap(new RoundCap());
        polylineOptions2.endCap(new RoundCap());
        polylineOptions2.jointType(2);
        remainingPolyline = getMap().addPolyline(polylineOptions2);

        animateRoute();
    }

    public final void attachMapFragment() {
        // Assumes the viewer_map layout holds a SupportMapFragment with id map.
        SupportMapFragment frag = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        frag.getMapAsync(PickupViewerActivity.this);
    }

    public void initMapView() {
        // setMyLocationEnabled needs one of the location permissions. Without either, the method
        // returns before anything is drawn, leaving a styled but empty map.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                        PackageManager.PERMISSION_GRANTED) {
            return;
        }

        revealAnimation();

        // Zoom 14.5 is used only as the first view, centred on the trip origin.
        CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(route.origin, 14.5f);

        getMap().moveCamera(cu);
        getMap().setMyLocationEnabled(true);

        setupClusterManager();
        showRouteOverlay(true, -1);
    }

    public void revealAnimation() {
        // createCircularReveal only exists from API 21, so older devices show the layout without
        // the effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            int cx = rootLayout.getMeasuredWidth() / 2;
            int cy = rootLayout.getMeasuredHeight() / 2;

            // The circle grows from the layout's centre, from a radius of 50 px out to the
            // layout's full width.
            int finalRadius = rootLayout.getWidth();

            Animator anim =
                    ViewAnimationUtils.createCircularReveal(rootLayout, cx, cy, 50, finalRadius);
            anim.setDuration(500);
            anim.setInterpolator(new AccelerateInterpolator(2f));
            anim.addListener(new CircularRevealAnimatorListener(null));
            anim.start();
        }
    }

    /**
     * Draws each student marker as a bubble holding that student's profile image. Because
     * shouldRenderAsCluster always returns false, every item is drawn as its own marker and never
     * merged.
     */
    private class TripWayPointRenderer extends DefaultClusterRenderer<TripWayPoint>{
        public final IconGenerator iconGenerator = new IconGenerator(
                getApplicationContext());
        public final IconGenerator countIconGenerator = new IconGenerator(
                getApplicationContext() );
        /**
         * countImage lives inside the multi_profile view owned by countIconGenerator, and
         * profileImage is the content of iconGenerator. Changing either view changes the next
         * bitmap made from it.
         */
        public final ImageView countImage;
        public final CustomImageView profileImage;
        public final int countImageSize;

        public TripWayPointRenderer() {
            super(getApplicationContext(), getMap(), clusterManager);

            View multiProfile = getLayoutInflater().inflate(R.layout.multi_profile, null);
            countIconGenerator.setContentView(multiProfile);

            countImage = multiProfile.findViewById(R.id.image);

            profileImage = new CustomImageView(getApplicationContext());

            countImageSize = (int) getResources().getDimension(R.dimen.custom_profile_image);
            profileImage.setLayoutParams(new ViewGroup.LayoutParams(countImageSize, countImageSize));

            int profilePadding = (int) getResources().getDimension(R.dimen.custom_profile_padding);
            profileImage.setPadding(profilePadding, profilePadding, profilePadding, profilePadding);
            iconGenerator.setContentView(profileImage);
        }

        @Override
        public void onBeforeClusterItemRendered(TripWayPoint wp, MarkerOptions markerOptions) {
            // The single profile view is refilled for each item before makeIcon takes a snapshot
            // of it, so each marker gets its own bitmap.
            profileImage.loadImage(wp.userInfo.imageUrl, wp.userInfo.imageAlt);

            Bitmap icon = iconGenerator.makeIcon();

            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon))
                    .title(wp.userInfo.name)
                    .snippet(wp.userInfo.description);
        }

        @Override
        public void onBeforeClusterRendered(Cluster<TripWayPoint> cluster, MarkerOptions markerOptions) {
            // Uses at most four images, one launcher icon per item. A cluster of 7 gets 4 stacked
            // icons and the label "7".
            List<Drawable> profilePhotos = new ArrayList<>(Math.min(4, cluster.getSize()));
            int width = countImageSize;
            int height = countImageSize;

            for (TripWayPoint wp : cluster.getItems()) {
                if (profilePhotos.size() == 4) break;
                Drawable drawable = getResources().getDrawable(R.drawable.ic_launcher);
                drawable.setBounds(0, 0, width, height);
                profilePhotos.add(drawable);
            }

            Drawable multiDrawable = new DrawableStack(profilePhotos);
            multiDrawable.setBounds(0, 0, width, height);

            countImage.setImageDrawable(multiDrawable);
            Bitmap icon = countIconGenerator.makeIcon(String.valueOf(cluster.getSize()));
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));
        }

        @Override
        public boolean shouldRenderAsCluster(Cluster<TripWayPoint> cluster) {
            return false;
        }
    };

    /**
     * Private bridge so the static callSuperOnBackPressed can reach the superclass back behaviour.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
