/*
 * Drives the bus pickup viewer end to end under Robolectric: a parent signs in, the driver's side
 * of the trip is played by posting straight to the test server over HTTP, and the opened viewer is
 * checked for the bus card text and the map marker. Setup grants location permissions, registers a
 * package under the Play services name and enables GPS. openViewer pauses the Choreographer, so
 * the viewer advances only when framesUntil steps the main looper. The screen field is shared by
 * openViewer, the restart test and teardown, which takes the viewer down before the server stops.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonParser;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.pickup.controllers.PickupViewerActivity;
import com.velvirex.eduopus.run.AppDriver;

import app.navigation.ApiConfig;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PickupViewerActivityTest {
    /**
     * The rule owns the test server; post builds every request URL from driver.server.url().
     */
    @Rule
    public final AppDriver driver = new AppDriver();
    /**
     * Set only by openViewer and left null by a test that never opens the viewer, which is why
     * teardown checks it.
     */
    private ActivityController<PickupViewerActivity> screen;

    @Before
    public void startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions are granted up front, so the viewer's permission checks find them
        // granted and no request is pending.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        // Adds a package under the Play services name to the shadow package manager, so a lookup
        // of that package finds it installed.
        shadowOf(app.getPackageManager()).installPackage(gms);
        // The GPS provider is switched on in the shadow LocationManager.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    @After
    public void stopServer() {
        if (screen != null) {
            // Pauses, then stops, the viewer so it leaves the resumed state before the server it
            // polls goes away.
            screen.pause().stop();
        }
        // Runs after the viewer is stopped, so the viewer's lifecycle calls happen while the
        // server is still up.
        driver.stop();
    }

    /** As the driver's phone does: signs in and starts the go trip on route 1 (a second start keeps it); returns the token. */
    private String driverStartsTheTrip() throws Exception {
        // The login request carries an empty token, so its Authorization header is just "Bearer ".
        String login = post(ApiConfig.loginPath, "", new FormBody.Builder().add("username", "driver").add("password", "driver123").build());
        // The login answer is JSON whose "token" string authorises the later calls.
        String token = JsonParser.parseString(login).getAsJsonObject().get("token").getAsString();
        post(ApiConfig.ROUTE_START_PATH, token, new FormBody.Builder().add("route_id", "1").add("route_destination", "go").build());
        return token;
    }

    /** The driver's phone posts the bus position on the started trip. */
    private void driverPostsBusAt(String lat, String lng) throws Exception {
        // Starts the trip again on each call, which signs in afresh and supplies the token.
        // Latitude and longitude go into the JSON body as strings, exactly as passed.
        post(ApiConfig.updateServerTripPath, driverStartsTheTrip(), RequestBody.create(MediaType.parse("application/json"),
                "{\"route_id\":\"1\",\"bus_location_lat\":\"" + lat + "\",\"bus_location_lng\":\"" + lng + "\"}"));
    }

    private String post(String path, String token, RequestBody body) throws Exception {
        // Every request gets a Bearer header built from the token argument, whatever the path.
        Request request = new Request.Builder().url(driver.server.url() + path).header("Authorization", "Bearer " + token).post(body).build();
        // Try-with-resources closes the response once the body has been read into a string.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    @Test
    public void parentSeesTheBusWhereTheDriverPostedIt() throws Exception {
        DashboardPage dashboard = AppDriver.signIn("parent", "parent123");
        // Waits for the dashboard to build the bus card before tapping it.
        AppDriver.idleUntil(() -> dashboard.findViewById(R.id.student_driving_con) != null);
        dashboard.findViewById(R.id.student_driving_con).performClick();
        // With no trip started yet, the tap should only show the no-trips toast and open nothing.
        assertTrue(AppDriver.idleUntil(() -> "No trips running now".equals(ShadowToast.getTextOfLatestToast())));
        driverPostsBusAt("30.0512", "31.2431");
        // Opens the viewer only after a position exists, so its first position answer already
        // holds the posted coordinates.
        PickupViewerActivity viewer = openViewer(dashboard);
        assertEquals("School bus", ((TextView) viewer.findViewById(R.id.vehicle_model)).getText().toString());
        assertEquals("Plate Number : SB 1234", ((TextView) viewer.findViewById(R.id.plate_num)).getText().toString());
        // Steps frames until the viewer's counter passes 1, giving the map and the position answer
        // time to be handled.
        assertTrue(framesUntil(() -> viewer.counter > 1));
        assertTrue(viewer.googleMap.markers.contains(viewer.locationHelper.busMarker));
        // The marker's LatLng must match the two strings the driver posted, read as doubles.
        assertEquals(new LatLng(30.0512, 31.2431), viewer.locationHelper.busMarker.position);
    }

    @Test
    public void viewerOpensBeforeTheFirstPositionAndRefreshesAfterARestart() throws Exception {
        DashboardPage dashboard = AppDriver.signIn("parent", "parent123");
        AppDriver.idleUntil(() -> dashboard.findViewById(R.id.student_driving_con) != null);
        // The trip is started with no position posted, so the viewer opens before any bus location
        // exists.
        driverStartsTheTrip();
        PickupViewerActivity viewer = openViewer(dashboard);
        assertTrue(framesUntil(() -> viewer.counter > 1));
        // After the first answers the helper still has no marker, because there is no position to
        // place.
        assertEquals(null, viewer.locationHelper.busMarker);
        driverPostsBusAt("30.0512", "31.2431");
        // Cycles the viewer through stop and restart. The next assertion expects the restart to
        // fetch the position posted in the meantime.
        screen.pause().stop().restart().resume();
        assertTrue(framesUntil(() -> viewer.locationHelper.busMarker != null));
        assertEquals(new LatLng(30.0512, 31.2431), viewer.locationHelper.busMarker.position);
    }

    /** Taps the bus card and opens the viewer it starts. */
    private PickupViewerActivity openViewer(DashboardPage dashboard) throws Exception {
        // Drains every intent the dashboard has started so far, so the next one taken is the one
        // from this tap.
        while (shadowOf(dashboard).getNextStartedActivity() != null) { }
        dashboard.findViewById(R.id.student_driving_con).performClick();
        // Peeks without removing, so getNextStartedActivity on the next line still returns that
        // intent.
        assertTrue(AppDriver.idleUntil(() -> shadowOf(dashboard).peekNextStartedActivity() != null));
        Intent opened = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PickupViewerActivity.class.getName(), opened.getComponent().getClassName());
        // As on a phone: the map is ready before the first position answer, which comes before the route is drawn.
        ShadowChoreographer.setPaused(true);
        // Builds the viewer from the intent the dashboard started, so it gets the same extras. It
        // is made visible but not resumed until its map is ready.
        screen = Robolectric.buildActivity(PickupViewerActivity.class, opened)
                .create().start().postCreate(null).visible();
        // With the Choreographer paused, the map callback arrives only while framesUntil steps the
        // looper.
        assertTrue(framesUntil(() -> screen.get().googleMap != null));
        screen.resume();
        return screen.get();
    }

    /**
     * Tries up to 1000 times: each try sleeps 10 ms in real time, so other threads can run, then
     * advances the main looper by 16 ms. The condition is checked once more at the end, so a
     * condition met on the last step still returns true.
     */
    private static boolean framesUntil(BooleanSupplier condition) throws InterruptedException {
        for (int frame = 0; frame < 1000 && !condition.getAsBoolean(); frame++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return condition.getAsBoolean();
    }
}
