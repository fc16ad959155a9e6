/*
 * Runs a school-bus drop-off trip on a map: onCreate reads the Route from the launching intent,
 * and setUpMap, once location permission is held, builds the way point markers, the timeline list
 * and the first active point. Location updates come back from BackgroundService through a
 * PendingIntent as onActivityResult calls, where they are matched against the steps of the route
 * to advance progress or to flag the driver as off the path. Action buttons call onDone, and the
 * server replies through onResult, which marks drops, moves to the next point and redraws the
 * route. A Timer runs DropOffTimerTask every 20 seconds while the activity is resumed. Helper
 * classes reach the shared state (route, tripData, polylines, service flags) through the static
 * accessors.
 */
package com.velvirex.eduopus.app.pickup.controllers;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RoundCap;
import com.karumi.dexter.Dexter;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.SplashPage;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.TextLogger;
import app.pickup.adapters.TimelineAdapter;
import app.pickup.attendance.BackgroundServiceConnection;
import app.pickup.attendance.BusMarkerAnimator;
import app.pickup.attendance.CircularRevealListener;
import app.pickup.attendance.DropOffTimerTask;
import app.pickup.attendance.LocationPermissionListener;
import app.pickup.attendance.RevealAnimatorListener;
import app.pickup.attendance.SlidingPanelListener;
import app.pickup.attendance.TripUpdateCallback;
import app.pickup.directions.DrawableStack;
import app.pickup.directions.RouteListener;
import app.pickup.directions.RouteParser;
import app.pickup.directions.RouteProximity;
import com.velvirex.eduopus.app.pickup.locationService.BackgroundService;
import com.velvirex.eduopus.app.pickup.locationService.LocationServiceResponse;
import com.velvirex.eduopus.app.pickup.models.LocationStep;
import com.velvirex.eduopus.app.pickup.models.Route;
import com.velvirex.eduopus.app.pickup.models.TripWayPoint;
import app.pickup.models.types.LocationStepStatus;
import com.velvirex.eduopus.app.pickup.utils.ActionButton;
import com.velvirex.eduopus.framework.CustomImageView;
import com.velvirex.eduopus.utils.App;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Polyline;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.ui.IconGenerator;

/**
 * The activity receives the cluster manager's marker and info-window events and the RouteListener
 * callbacks for its action buttons, and it acts as a TextLogger whose methods do nothing.
 */
public class DropOffActivity extends BaseMapActivity implements
        ClusterManager.OnClusterClickListener<TripWayPoint>,
        ClusterManager.OnClusterInfoWindowClickListener<TripWayPoint>,
        ClusterManager.OnClusterItemClickListener<TripWayPoint>,
        ClusterManager.OnClusterItemInfoWindowClickListener<TripWayPoint>,
        RouteListener, TextLogger {

    /**
     * Expanded to show the timeline and collapsed again by a tap on the fade area or by the back
     * key.
     */
    public SlidingUpPanelLayout slidingPanel;

    /**
     * Parcelable route from the launching intent; its way point states and step skipped flags are
     * changed in place as the trip goes on.
     */
    public Route route;
    public RecyclerView recyclerView;


    /**
     * Draws each way point as a marker carrying the user's profile picture; because
     * shouldRenderAsCluster returns false, the library never groups markers, so the cluster branch
     * below goes unused.
     */
    private class ClusterRenderer extends DefaultClusterRenderer<TripWayPoint> {
        /**
         * Builds single-marker icons from profileImage; one IconGenerator and one image view are
         * reused for every marker.
         */
        public final IconGenerator iconGenerator;
        public final IconGenerator countIconGenerator;
        public final ImageView userImage;
        public final CustomImageView profileImage;
        public final int imageSize;

        /**
         * Needs getMap() and clusterManager already set, so it is only constructed from
         * setupClusterManager or redrawRoute.
         */
        public ClusterRenderer() {
            super(getApplicationContext(), getMap(), clusterManager);
            iconGenerator = new IconGenerator(getApplicationContext());
            countIconGenerator = new IconGenerator(getApplicationContext());
            {
                // The multi_profile layout becomes the content of the count icon, and its image
                // view later holds the stacked drawables.
                View multiProfile = getLayoutInflater().inflate(R.layout.multi_profile, null);
                countIconGenerator.setContentView(multiProfile);
                userImage = (ImageView) multiProfile.findViewById(R.id.image);
            }
            {
                profileImage = new CustomImageView(getApplicationContext());
                // The profile view is sized from dimension resources so that every generated
                // marker bitmap has the same size.
                imageSize = (int) getResources().getDimension(R.dimen.custom_profile_image);
                profileImage.setLayoutParams(new ViewGroup.LayoutParams(imageSize, imageSize));
                int padding = (int) getResources().getDimension(R.dimen.custom_profile_padding);
                profileImage.setPadding(padding, padding, padding, padding);
                iconGenerator.setContentView(profileImage);
            }
        }

        @Override
        public void onBeforeClusterItemRendered(TripWayPoint point, MarkerOptions markerOptions) {
            // The shared profile view is loaded with this user's image, and makeIcon then renders
            // the view into a fresh bitmap for this marker.
            profileImage.loadImage(point.userInfo.imageUrl, point.userInfo.imageAlt);
            Bitmap icon = iconGenerator.makeIcon();
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon)).title(point.userInfo.name).snippet(point.userInfo.description);
        }

        @Override
        public void onBeforeClusterRendered(Cluster<TripWayPoint> cluster, MarkerOptions markerOptions) {
            // At most four images are stacked; a three-item cluster gets three, and a ten-item
            // cluster stops at four.
            List<Drawable> profilePhotos = new ArrayList<>(Math.min(4, cluster.getSize()));
            int width = imageSize;
            int height = imageSize;

            for (TripWayPoint p : cluster.getItems()) {
                if (profilePhotos.size() == 4) break;
                // Each slot uses the launcher icon rather than a user photo, bounded to the
                // profile image size.
                Drawable myDrawable = getResources().getDrawable(R.drawable.ic_launcher);
                myDrawable.setBounds(0, 0, width, height);
                profilePhotos.add(myDrawable);
            }
            Drawable drawable = new DrawableStack(profilePhotos);
            drawable.setBounds(0, 0, width, height);
            userImage.setImageDrawable(drawable);
            // The cluster's item count is printed on the count icon as its label.
            Bitmap icon = countIconGenerator.makeIcon(String.valueOf(cluster.getSize()));
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(icon));

        }

        @Override
        public boolean shouldRenderAsCluster(Cluster cluster) {
            return false;
        }
    }

    /**
     * Timeline adapter created in setUpMap; its tripActive flag is set from canPauseTrip after
     * each change of state.
     */
    public TimelineAdapter tripAdapter;
    /**
     * Index in route.wayPoints of the point now being served; set by moveToNextPoint and used by
     * onActivityResult to tell whether a matched step belongs to the current point.
     */
    public int currentPointIndex = 0;
    public boolean tripActive = false;
    /**
     * Set through setServiceStarted; startLocationService does nothing while it is false.
     */
    public boolean serviceRunning;
    public int reportUserId;
    /**
     * Number of location updates in a row that matched no step; reset only by the back-to-path
     * button.
     */
    public int offRouteCount = 0;
    /**
     * Keeps the back-to-path popup from being shown again until the driver dismisses it.
     */
    public boolean offRouteAlerted = false;
    /**
     * Counter read and post-incremented by helper classes through getAnimationCount and
     * incrementAnimationCount.
     */
    public int markerSeed = 0;
    public com.widgets.dialogs.styled.StyledAlertDialog takeoverDialog;
    public BackgroundService backgroundService;
    /**
     * Holds the bus marker and the last known location; redrawRoute nulls its marker because
     * map.clear() removes it.
     */
    public BusMarkerAnimator locationHelper = new BusMarkerAnimator();

    public FrameLayout rootFrame;

    /**
     * Maps a user id to the index of its way point; filled in onCreate, and if two way points
     * share an id the later index wins.
     */
    public HashMap<Integer, Integer> indexByPointId = new HashMap<Integer, Integer>();


    /**
     * Scheduled by startRefreshTimer and replaced in onStop, because a cancelled TimerTask cannot
     * be scheduled again.
     */
    public TimerTask refreshTask = new DropOffTimerTask(this);

    // Accessors used by the callback, listener and task classes.
    public static com.google.gson.JsonObject getTripData(DropOffActivity a) { return a.tripData; }
    /**
     * Replaces the JSON trip payload that other classes read back through getTripData.
     */
    public static void setTripData(DropOffActivity a, com.google.gson.JsonObject data) { a.tripData = data; }
    public static int getReportUserId(DropOffActivity a) { return a.reportUserId; }
    public static void setReportUserId(DropOffActivity a, int userId) { a.reportUserId = userId; }
    /**
     * Returns the live route object, so changes made by the caller show up in this activity.
     */
    public static Route getRoute(DropOffActivity a) { return a.route; }
    public static ServiceConnection getServiceConnection(DropOffActivity a) { return a.serviceConnection; }
    public static void setServiceStarted(DropOffActivity a, boolean started) { a.serviceRunning = started; }
    public static TimelineAdapter getStepsAdapter(DropOffActivity a) { return a.tripAdapter; }
    public static int getAnimationCount(DropOffActivity a) { return a.markerSeed; }
    /**
     * Post-increment: with markerSeed at 3 the call returns 3 and leaves the field at 4.
     */
    public static int incrementAnimationCount(DropOffActivity a) { return a.markerSeed++; }
    public static Polyline getForegroundPolyline(DropOffActivity a) { return a.solidPolyline; }
    public static Polyline getBackgroundPolyline(DropOffActivity a) { return a.greyPolyline; }
    public static FrameLayout getRevealView(DropOffActivity a) { return a.rootFrame; }
    /**
     * Calls the base back handler directly, which skips the collapse-or-confirm logic of this
     * activity's onBackPressed and ends the screen.
     */
    public static void finishTrip(DropOffActivity a) { a.superOnBackPressed(); }
    private void superOnBackPressed() { super.onBackPressed(); }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches the PendingIntent built in startLocationService; only updates
        // carrying result code 200 are processed.
        if ((requestCode == 100) && (resultCode == 200)) {

            LocationServiceResponse locationServiceResponse = data.getParcelableExtra("updateResponse");

            // Updates are ignored unless they report success with a location and the route has at
            // least one way point.
            if (locationServiceResponse.ok && locationServiceResponse.location != null && route != null && route.wayPoints.size() > 0) {

                // after this many updates without matching a step the driver is offered to return to the path
                int LIMIT = 3;

                // With LIMIT 3, three unmatched updates raise the count from 0 to 3, and the
                // fourth update shows the back-to-path button instead of being matched.
                if (offRouteCount < LIMIT) {
                    LatLng point = new LatLng(locationServiceResponse.location.getLatitude(), locationServiceResponse.location.getLongitude());
                    boolean inRange = false;
                    for (int k = 0; k < route.wayPoints.size(); k++) {
                        // Way points already dropped off are skipped, so only their remaining legs
                        // can match.
                        if (!route.wayPoints.get(k).state.status.equals(LocationStepStatus.DroppedOff)) {
                            ArrayList<LocationStep> steps = route.wayPoints.get(k).location.steps;
                            for (int s = 0; s < steps.size(); s++) {
                                LocationStep currentStep = steps.get(s);
                                // The first step that is not yet skipped and lies within distance
                                // 20 of the location (as RouteProximity measures it) counts as a
                                // match; later steps and points are not checked.
                                if (!currentStep.skipped && RouteProximity.isWithinDistance(currentStep.points, point, 20)) {
                                    // A match on the current point marks that step as passed,
                                    // recomputes the cumulative offsets from it, refreshes the
                                    // list and the distance panel, and restarts the service with
                                    // the updated route.
                                    if (k == currentPointIndex) {
                                        route.wayPoints.get(k).location.steps.get(s).skipped = true;
                                        RouteParser.applyCumulativeOffsets(k, s, route);
                                        tripAdapter.notifyDataSetChanged();
                                        showTripInfo(route.wayPoints.get(currentPointIndex));
                                        startLocationService();
                                    } else {
                                        // A match on a different point means the driver has
                                        // reached another student's path, so the panel asks
                                        // whether a drop was missed.
                                        showForgetToDropMessage();
                                    }
                                    inRange = true;
                                    break;
                                } else {
                                    Log.v("mtag", "leg " + k + " step " + s + " action : " + currentStep.skipped);
                                }
                            }
                            if (inRange)
                                break;
                        }
                    }
                    // A matched update leaves offRouteCount as it is; it does not reset it.
                    if (!inRange) {
                        offRouteCount += 1;
                    }
                } else if (!offRouteAlerted) {
                    // Shown once per episode; the back_to_path_button branch of onDone clears both
                    // flags.
                    showBackToPathButton();
                    offRouteAlerted = true;
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Grows the black solidPolyline over 2.5 seconds from empty to the full path made by joining
     * the paths of all way points in route order.
     */
    public final void animateRouteProgress() {
        List<LatLng> fullPolyPoints = new ArrayList<>();
        for (TripWayPoint point : route.wayPoints) {
            fullPolyPoints.addAll(point.location.path);
        }
        // The animated value runs from 0 to 100 and serves as a percentage of the joined point
        // list.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(2500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(animation -> {
            List<LatLng> lstNewPoints = solidPolyline.getPoints();
            int previousSize = lstNewPoints.size();
            // With 250 points and an animated value of 40, nowSize is 40 * 250 / 100 = 100; if the
            // line already has 60 points, points 60 up to 99 are appended.
            int nowSize = ((int) animation.getAnimatedValue()) * fullPolyPoints.size() / 100;
            // Frames where the integer division gives no new point are skipped, so the line only
            // ever grows.
            if (previousSize < nowSize) {
                lstNewPoints.addAll(fullPolyPoints.subList(previousSize, nowSize));
                // getPoints gives a list detached from the map, so the extended list has to be
                // pushed back with setPoints to be drawn.
                solidPolyline.setPoints(lstNewPoints);
            }
        });
        // RevealAnimatorListener gets the start and end events of this animation.
        valueAnimator.addListener(animatorListener);
        valueAnimator.start();
    }


    @Override
    public void onBackPressed() {
        // The first back press only collapses an expanded panel; the pause dialog appears only
        // when the panel is not expanded.
        if (slidingPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else {
            com.github.javiersantos.bottomdialogs.BottomDialog.Builder dialogBuilder = new com.github.javiersantos.bottomdialogs.BottomDialog.Builder(this);
            // The title becomes "You have to continue trip" while some non-final way point is
            // still Pickedup, currentProcessing or idle, but the Yes action is offered either way.
            dialogBuilder.setTitle(!canPauseTrip() ? AppUtils.translate("haveToContinueTrip", "You have to continue trip") : AppUtils.translate("pauseTrip", "Pause trip"));
            dialogBuilder.setContent(AppUtils.translate("pauseTripStat", "Are you sure you want to pause trip temporary?"));
            dialogBuilder.setPositiveText(AppUtils.translate("yes", "Yes"));
            dialogBuilder.setNegativeText(AppUtils.translate("no", "No"));
            dialogBuilder.setNegativeTextColorResource(R.color.red);
            dialogBuilder.setPositiveBackgroundColorResource(R.color.green);
            dialogBuilder.setPositiveTextColorResource(android.R.color.white);
            dialogBuilder.onPositive(dialog -> {
                // Confirming stops the tracking service and returns to SplashPage, the same steps
                // as navigateToSplash.
                stopTripService();
                Intent intent = new Intent(getBaseContext(), SplashPage.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            });
            dialogBuilder.onNegative(dialog -> {

            });
            dialogBuilder.show();
        }
    }

    @Override
    public boolean onClusterItemClick(TripWayPoint item) {
        // Returning false lets the map run its default marker-click handling, which shows the info
        // window.
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(TripWayPoint item) {
        try {
            // Finds the tapped way point in the timeline, expands the panel, scrolls to its row
            // and shakes the row's card once.
            int index = route.wayPoints.indexOf(item);
            slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            recyclerView.scrollToPosition(index);
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // findViewByPosition can return null when the row is not attached yet; the resulting
            // exception is caught and the shake is skipped.
            View view = layoutManager.findViewByPosition(index);
            View m = view.findViewById(R.id.card_view);
            YoYo.with(Techniques.Tada).duration(800).repeat(1).playOn(m);
        } catch (Exception e) {
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The route extra must be present: every later step reads route.wayPoints without a null
        // check.
        route = (Route) getIntent().getParcelableExtra("route");

        // Builds the user-id lookup before any view work, in the order of route.wayPoints.
        for (int k = 0; k < route.wayPoints.size(); k++) {
            indexByPointId.put(route.wayPoints.get(k).userInfo.id, k);
        }

        rootFrame = (FrameLayout) findViewById(R.id.rootFrame);
        slidingPanel = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        // SlidingPanelListener is handed the activity so that it can react to panel slides.
        SlidingPanelListener panelListener = new SlidingPanelListener(this);
        slidingPanel.addPanelSlideListener(panelListener);


        slidingPanel.setFadeOnClickListener(v -> slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED));

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the 20-second refresh after every resume; onStop cancels it.
        startRefreshTimer();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Cancelling and nulling the timer lets startRefreshTimer create a new Timer on the next
        // resume.
        refreshTimer.cancel();
        refreshTimer = null;
        // a TimerTask can only be scheduled once, so the next resume needs a fresh one
        refreshTask = new DropOffTimerTask(this);
    }


    /**
     * Stops the service when a trip is active, then opens SplashPage with a fade transition;
     * called when the server confirms the end of the trip.
     */
    public void navigateToSplash() {
        stopTripService();
        Intent intent = new Intent(getBaseContext(), SplashPage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Attached to the progress animation in animateRouteProgress.
     */
    public Animator.AnimatorListener animatorListener = new RevealAnimatorListener(this);

    /**
     * Swaps the distance and duration panel for the need_action prompt; showTripInfo and
     * showPointDetails swap it back.
     */
    public void showForgetToDropMessage() {
        findViewById(R.id.need_action).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.need_action)).setText(AppUtils.translate("forgetToDropStd", "Are you forget to drop this student ?"));
        findViewById(R.id.dndData).setVisibility(View.GONE);
    }

    @Override
    public void info(String tag) {

    }

    @Override
    public void error(String tag, Exception e) {

    }

    @Override
    public void debug(String tag, String message) {

    }


    /**
     * Posts the route id to the route update endpoint with the saved bearer token and a 7-second
     * connect timeout.
     */
    public void requestTripUpdate() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.connectTimeout(7L, TimeUnit.SECONDS);
        OkHttpClient client = clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader("Authorization", "Bearer " + AppUtils.getToken(this));
        requestBuilder.url(App.getApiUrl() + ApiConfig.ROUTE_UPDATE_PATH);
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("route_id", String.valueOf(route.routeId));
        requestBuilder.post(formBuilder.build());
        // enqueue runs the call off the main thread, and TripUpdateCallback gets the response on
        // an OkHttp worker thread.
        client.newCall(requestBuilder.build()).enqueue(new TripUpdateCallback(this));
    }


    /**
     * Circular reveal exists only from API 21, so older devices get no listener; the centre is
     * half the measured size at the time of the call.
     */
    public void setupRevealAnimation() {
        if (Build.VERSION.SDK_INT >= 21) {
            int cx = (rootFrame.getMeasuredWidth() / 2);
            int cy = (rootFrame.getMeasuredHeight() / 2);
            rootFrame.addOnLayoutChangeListener(new CircularRevealListener(this, cx, cy));
        }
    }


    @Override
    public void onClusterInfoWindowClick(Cluster<TripWayPoint> cluster) {

    }


    @Override
    public boolean onClusterClick(Cluster<TripWayPoint> cluster) {
        // Reads the first item's name for the toast, then zooms the camera to fit all items of the
        // cluster.
        String firstName = ((TripWayPoint) cluster.getItems().iterator().next()).userInfo.name;
        Toast.makeText(this, cluster.getSize() + " (including " + firstName + ")", Toast.LENGTH_SHORT).show();
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }
        LatLngBounds bounds = builder.build();
        try {
            // Uses 100 pixels of padding around the bounds; any exception from the camera update
            // is printed and the click still counts as handled.
            getMap().animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true tells the cluster manager that the click has been consumed.
        return true;
    }

    public ClusterManager<TripWayPoint> clusterManager;

    /**
     * Draws one way point's path twice on top of each other: first in strokeColor with the width
     * from maxZoom, then in fillColor with the width from minZoom, so the second line lies over
     * the first.
     */
    public void drawPointPolylines(TripWayPoint point) {
        PolylineOptions aOptions = new PolylineOptions()
                .addAll(point.location.path)
                .endCap(new RoundCap())
                .jointType(2)
                .geodesic(true)
                .color(point.location.strokeColor)
                .width(point.location.maxZoom);
        getMap().addPolyline(aOptions);
        aOptions = new PolylineOptions()
                .addAll(point.location.path)
                .endCap(new RoundCap())
                .jointType(2)
                .geodesic(true)
                .color(point.location.fillColor)
                .width(point.location.minZoom);
        getMap().addPolyline(aOptions);
    }


    /**
     * Shows the given point's distance and duration, used after a step is passed on the current
     * point.
     */
    public void showTripInfo(TripWayPoint point) {
        findViewById(R.id.dndData).setVisibility(View.VISIBLE);
        findViewById(R.id.need_action).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.distance_value)).setText(point.location.distanceKm + " km");
        ((TextView) findViewById(R.id.duration_value)).setText(point.location.durationHours + " min");
    }

    /**
     * Fills the bottom panel for the active point and binds the main action button, whose key
     * decides the onDone branch and whose data is the way point index.
     */
    public void showPointDetails(TripWayPoint point, Integer index, Integer length) {
        findViewById(R.id.dndData).setVisibility(View.VISIBLE);
        findViewById(R.id.need_action).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.distance_value)).setText(point.location.distanceKm + " km");
        ((TextView) findViewById(R.id.duration_value)).setText(point.location.durationHours + " min");
        // The final stop shows the app icon and name and an End trip button instead of a student.
        if (point.finalStop) {
            ((ImageView) findViewById(R.id.user_img)).setImageResource(R.drawable.ic_launcher);
            ((TextView) findViewById(R.id.student_name)).setText(getResources().getString(R.string.app_name));
            ((TextView) findViewById(R.id.order_value)).setText(AppUtils.translate("returnToEndLoc", "Return to end location"));

            ((TextView) findViewById(R.id.action_btn_picked_text)).setText(AppUtils.translate("endTrip", "End trip"));
            ((ActionButton) findViewById(R.id.action_btn_picked)).setup("end_trip", index, null, this);

        } else {
            ((CustomImageView) findViewById(R.id.user_img)).loadImage(point.userInfo.imageUrl, point.userInfo.imageAlt);
            ((TextView) findViewById(R.id.student_name)).setText(point.userInfo.name);
            ((TextView) findViewById(R.id.order_value)).setText(AppUtils.translate("order", "Order") + " : " + point.state.code + "/" + (length - 1));
            ((TextView) findViewById(R.id.action_btn_picked_text)).setText(AppUtils.translate("dropped", "Dropped-off"));
            ((ActionButton) findViewById(R.id.action_btn_picked)).setup("main_drop_off", index, null, this);
        }


        // The absent button is hidden in both branches, because drop-off offers no absent action.
        findViewById(R.id.action_btn_absent).setVisibility(View.GONE);
    }


    public void startRefreshTimer() {
        // The null check stops a second schedule while a timer is running; the first run is
        // immediate and then repeats every 20000 ms.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.scheduleAtFixedRate(refreshTask, 0, 1000 * 20);
        }
    }


    /**
     * Returns true only when no way point other than the final stop is Pickedup, currentProcessing
     * or idle, for example when every student is DroppedOff or Absent.
     */
    public boolean canPauseTrip() {
        boolean hasDroppedOs = false;
        for (int k = 0; k < route.wayPoints.size(); k++) {
            if (!route.wayPoints.get(k).finalStop &&
                    (route.wayPoints.get(k).state.status.equals(LocationStepStatus.Pickedup) || route.wayPoints.get(k).state.status.equals(LocationStepStatus.currentProcessing) || route.wayPoints.get(k).state.status.equals(LocationStepStatus.idle))) {
                hasDroppedOs = true;
            }
        }
        return !hasDroppedOs;
    }

    /**
     * Handed to the service binding; it reaches back into the activity through the static
     * accessors.
     */
    public ServiceConnection serviceConnection = new BackgroundServiceConnection(this);


    /**
     * Shows the info popup and binds its button, whose key leads to the reset branch in onDone.
     */
    public void showBackToPathButton() {
        findViewById(R.id.info_pop).setVisibility(View.VISIBLE);
        ((ActionButton) findViewById(R.id.back_to_path_button)).setup("back_to_path_button", null, null, this);
    }


    @Override
    public void onDone(ActionButton actionButton) {
        // Starts the drop request for the way point whose index was stored in the button's data by
        // showPointDetails.
        if (actionButton.key.equals("main_drop_off")) {
            actionButton.showLoading();
            int index = (int) actionButton.data;
            actionButton.sendDrop(this, route.routeId, route.getDirection(), route.wayPoints.get(index).userInfo.id);
        } else if (actionButton.key.equals("end_trip")) {
            boolean canEndTrip = true;

            // Ending a trip is blocked while any non-final way point is Pickedup or idle; unlike
            // canPauseTrip, a point in currentProcessing does not block it.
            for (int k = 0; k < route.wayPoints.size(); k++) {
                if (!route.wayPoints.get(k).finalStop &&
                        (route.wayPoints.get(k).state.status.equals(LocationStepStatus.Pickedup) || route.wayPoints.get(k).state.status.equals(LocationStepStatus.idle))) {
                    canEndTrip = false;
                }
            }

            if (!canEndTrip) {
                Toast.makeText(getBaseContext(), AppUtils.translate("completeDropping", "Please complete dropping-off all students to end trip!"), Toast.LENGTH_LONG).show();
            } else {
                // The button keeps showing its loading state while the dialog is open; No restores
                // its content, and Yes sends the end-trip request.
                actionButton.showLoading();
                com.github.javiersantos.bottomdialogs.BottomDialog.Builder dialogBuilder = new com.github.javiersantos.bottomdialogs.BottomDialog.Builder(this);
                dialogBuilder.setTitle(AppUtils.translate("endTrip", "End trip"));
                dialogBuilder.setContent(AppUtils.translate("endTripStat", "Are you sure you want to end trip?"));
                dialogBuilder.setPositiveText(AppUtils.translate("yes", "Yes"));
                dialogBuilder.setNegativeText(AppUtils.translate("no", "No"));
                dialogBuilder.setNegativeTextColorResource(R.color.red);
                dialogBuilder.setPositiveBackgroundColorResource(R.color.green);
                dialogBuilder.setPositiveTextColorResource(android.R.color.white);
                dialogBuilder.onPositive(dialog -> {
                    actionButton.sendEndTrip(this, route.routeId, route.getDirection());
                });
                dialogBuilder.onNegative(dialog -> {
                    actionButton.showContent();
                });
                dialogBuilder.show();
            }

        } else if (actionButton.key.equals("back_to_path_button")) {
            // Clears the off-route state so that onActivityResult starts matching locations again
            // and can alert a second time.
            offRouteCount = 0;
            offRouteAlerted = false;
            findViewById(R.id.info_pop).setVisibility(View.GONE);
        }


    }

    @Override
    public String format(String key, Integer data) {
        return null;
    }


    @Override
    public void onError(ActionButton actionButton, String key, Exception error) {
        // May be called from a network thread, so the toast is posted to the UI thread.
        runOnUiThread(() -> Toast.makeText(this, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show());
    }


    /**
     * Makes the first way point that is Pickedup or currentProcessing, or the final stop, the
     * active point, in list order.
     */
    public void moveToNextPoint(int index, boolean forceRedraw) {
        int p = -1;
        for (int k = 0; k < route.wayPoints.size(); k++) {
            if (route.wayPoints.get(k).state.status.equals(LocationStepStatus.Pickedup) || route.wayPoints.get(k).state.status.equals(LocationStepStatus.currentProcessing) || route.wayPoints.get(k).finalStop) {
                p = k;
                break;
            }
        }


        // If no way point qualifies, nothing changes, including currentPointIndex.
        if (p != -1) {
            // Offsets are recomputed from the first step of the new point, and the point is marked
            // currentProcessing before the panel shows it.
            RouteParser.applyCumulativeOffsets(p, 0, route);
            route.wayPoints.get(p).applyState(getBaseContext(), LocationStepStatus.currentProcessing);
            showPointDetails(route.wayPoints.get(p), p, route.wayPoints.size());
            // forceRedraw draws the whole trip from scratch; otherwise the map is redrawn only
            // when the point just handled was the active one, so its finished legs can be dropped.
            if (forceRedraw) {
                redrawRoute(true, -1);
            } else {
                if (index == currentPointIndex) {
                    redrawRoute(false, index);
                }
            }
            // currentPointIndex is updated after the redraw, and the service is restarted with the
            // new state.
            currentPointIndex = p;
            startLocationService();
        }


    }

    @Override
    public void onResult(ActionButton actionButton, String key, String data) {
        // Drop replies may arrive off the UI thread, so all state and view changes are posted to
        // it; any reply other than "1" shows an error toast.
        if (key.equals("operation_drop")) {
            runOnUiThread(() -> {

                if (data.equals("1")) {

                    int index = (int) actionButton.data;

                    // A stale index beyond the way point list skips the status change but still
                    // moves to the next point.
                    if (route.wayPoints.size() > index) {
                        route.wayPoints.get(index).applyState(getBaseContext(), LocationStepStatus.DroppedOff);
                    }
                    moveToNextPoint(index, false);

                    // The adapter's tripActive flag simply mirrors canPauseTrip after the drop.
                    if (canPauseTrip()) {
                        tripAdapter.tripActive = true;
                    } else {
                        tripAdapter.tripActive = false;
                    }
                    tripAdapter.notifyDataSetChanged();


                } else {
                    Toast.makeText(this, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                }
            });

        } else if (key.equals("operation_end_trip")) {
            // A reply of "1" ends the trip and returns to SplashPage; anything else shows an error
            // toast.
            if (data.equals("1")) {
                runOnUiThread(this::navigateToSplash);
            } else {
                runOnUiThread(() -> Toast.makeText(this, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show());
            }
        }

    }


    /**
     * JSON trip payload, written and read only through setTripData and getTripData.
     */
    public com.google.gson.JsonObject tripData;

    /**
     * Null whenever the refresh is not scheduled; startRefreshTimer relies on this.
     */
    public Timer refreshTimer;

    /**
     * The black line that animateRouteProgress extends; it is recreated by each full redraw.
     */
    public Polyline solidPolyline;
    public Polyline greyPolyline;

    /**
     * Adds two empty round-capped polylines, black and gray, then starts filling the black one;
     * this runs only on a forced redraw, after map.clear() has removed the old pair.
     */
    public void drawTripPolylines() {
        PolylineOptions aOptions = new PolylineOptions()
                .geodesic(true)
                .width(10.0F)
                .color(Color.BLACK)
                .startCap(new RoundCap())
                .endCap(new RoundCap())
                .jointType(2);
        solidPolyline = getMap().addPolyline(aOptions);
        aOptions = new PolylineOptions()
                .geodesic(true)
                .width(10.0F)
                .color(Color.GRAY)
                .startCap(new RoundCap())
                .endCap(new RoundCap())
                .jointType(2);
        greyPolyline = getMap().addPolyline(aOptions);
        animateRouteProgress();
    }

    @Override
    public void setUpMap() {
        // setMyLocationEnabled needs location permission, so without fine or coarse permission the
        // map is left untouched.
        if (androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                androidx.core.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }


        // The reveal listener is registered before the camera and markers are set up.
        setupRevealAnimation();

        getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(route.origin, 12.0F));
        getMap().setMyLocationEnabled(true);

        // The cluster manager must exist before moveToNextPoint, because redrawRoute replaces its
        // renderer.
        setupClusterManager();

        tripAdapter = new TimelineAdapter(this, route);
        recyclerView.setAdapter(tripAdapter);
        // Starting with forceRedraw draws the full animated trip and picks the first pending
        // point, whatever index is passed.
        moveToNextPoint(0, true);
        tripAdapter.tripActive = canPauseTrip();
        tripAdapter.notifyDataSetChanged();
    }

    public final void setupClusterManager() {
        // The map sends camera-idle, marker-click and info-window events to the cluster manager,
        // which forwards them to this activity's listener methods.
        clusterManager = new ClusterManager<>(this, getMap());
        clusterManager.setRenderer(new ClusterRenderer());
        getMap().setOnCameraIdleListener((GoogleMap.OnCameraIdleListener) clusterManager);
        getMap().setOnMarkerClickListener((GoogleMap.OnMarkerClickListener) clusterManager);
        getMap().setOnInfoWindowClickListener((GoogleMap.OnInfoWindowClickListener) clusterManager);
        clusterManager.setOnClusterClickListener((ClusterManager.OnClusterClickListener) this);
        clusterManager.setOnClusterInfoWindowClickListener((ClusterManager.OnClusterInfoWindowClickListener) this);
        clusterManager.setOnClusterItemClickListener((ClusterManager.OnClusterItemClickListener) this);
        clusterManager.setOnClusterItemInfoWindowClickListener((ClusterManager.OnClusterItemInfoWindowClickListener) this);
        // The final stop gets no profile marker; every other way point becomes a cluster item.
        for (TripWayPoint p : route.wayPoints) {
            if (!p.finalStop)
                clusterManager.addItem(p);
        }
        clusterManager.cluster();
    }

    public void stopTripService() {
        // Does nothing unless tripActive is true; otherwise it stops the bound service and clears
        // serviceRunning.
        if (tripActive) {
            tripActive = false;
            backgroundService.stopService();
            serviceRunning = false;
        }
    }

    public void requestLocationPermission() {
        // Dexter asks for fine location and reports the outcome to LocationPermissionListener.
        Dexter.withActivity(this).withPermission(Manifest.permission.ACCESS_FINE_LOCATION).withListener(new LocationPermissionListener(this)).check();
    }


    /**
     * Places a text-label marker whose anchor comes from the icon generator, so that the label's
     * pointer sits on the position.
     */
    public final void addLabelMarker(IconGenerator iconGenerator, CharSequence label, LatLng position) {
        MarkerOptions mOptions = new MarkerOptions().icon(BitmapDescriptorFactory.fromBitmap(iconGenerator.makeIcon(label))).
                position(position).
                anchor(iconGenerator.getAnchorU(), iconGenerator.getAnchorV());
        getMap().addMarker(mOptions);
    }

    public void startLocationService() {
        if (serviceRunning) {
            // createPendingResult with request code 100 lets the service send updates back into
            // onActivityResult.
            PendingIntent pendingResult = createPendingResult(100, new Intent(), 0);
            Intent intent1 = new Intent(this.getApplication(), BackgroundService.class);
            intent1.putExtra("pendingIntent", pendingResult);
            intent1.putExtra("route", route);
            // Starting an already running service delivers the new intent with the current route,
            // so this also passes step and state changes to the service.
            getApplication().startService(intent1);
        }
    }


    public void redrawRoute(boolean forceRedraw, int index) {
        // Clearing the map removes every marker and polyline, so the bus marker reference is
        // dropped and the labels are drawn again.
        getMap().clear();
        locationHelper.busMarker = null;
        IconGenerator iconGenerator = new IconGenerator(this);
        iconGenerator.setColor(Color.parseColor("#008A5E"));
        iconGenerator.setTextAppearance(R.style.mapTextStyle1);


        // When the origin and the destination are the same point, a single combined label is drawn
        // instead of two overlapping ones.
        if (route.origin.latitude == route.destination.latitude && route.origin.longitude == route.destination.longitude) {
            addLabelMarker(iconGenerator, AppUtils.translate("startEndTrip", "START AND END TRIP"), route.origin);
        } else {
            addLabelMarker(iconGenerator, AppUtils.translate("startTrip", "START TRIP"), route.origin);
            addLabelMarker(iconGenerator, AppUtils.translate("endTrip", "END TRIP"), route.destination);

        }


        // A new renderer is installed after the clear, so that way point markers are drawn again
        // on the emptied map.
        clusterManager.setRenderer(new ClusterRenderer());
        if (!forceRedraw) {
            boolean foundDrop = false;
            boolean markRemove = false;
            // points already dropped off or absent are marked boarded and their legs are not drawn again
            for (int k = 0; k < route.wayPoints.size(); k++) {
                if (!route.wayPoints.get(k).boarded) {
                    // With an index, the handled point and the DroppedOff or Absent points right
                    // after it become boarded; for example with states DroppedOff, Absent,
                    // Pickedup and index 0, points 0 and 1 are hidden and point 2 is drawn.
                    if (index != -1) {
                        if (k == index && (route.wayPoints.get(k).state.status == LocationStepStatus.DroppedOff || route.wayPoints.get(k).state.status == LocationStepStatus.Absent)) {
                            markRemove = true;
                            route.wayPoints.get(k).boarded = true;
                            continue;
                        } else if (markRemove && (route.wayPoints.get(k).state.status == LocationStepStatus.DroppedOff || route.wayPoints.get(k).state.status == LocationStepStatus.Absent)) {
                            route.wayPoints.get(k).boarded = true;
                            continue;
                        } else {
                            markRemove = false;
                        }
                    } else {
                        // With index -1, only the run of DroppedOff or Absent points before the
                        // first other point is marked boarded; later dropped points are still
                        // drawn.
                        if (!foundDrop && (route.wayPoints.get(k).state.status == LocationStepStatus.DroppedOff || route.wayPoints.get(k).state.status == LocationStepStatus.Absent)) {
                            route.wayPoints.get(k).boarded = true;
                            continue;
                        } else {
                            foundDrop = true;
                        }
                    }
                    // Points that are already boarded are skipped entirely, so they never get
                    // their legs drawn again.
                    drawPointPolylines(route.wayPoints.get(k));
                }
            }
            // After the clear, the bus marker is recreated at the last known location.
            if (locationHelper.lastLocation != null) {
                locationHelper.busMarker = null;
                locationHelper.updateLocation(this, getMap(), locationHelper.lastLocation.getLatitude(), locationHelper.lastLocation.getLongitude(), serviceRunning);
            }
        } else {
            // A forced redraw ignores the per-point legs and draws only the animated full-trip
            // line.
            drawTripPolylines();
        }

    }



}
