package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.pickup.controllers.DropOffActivity;
import com.velvirex.eduopus.app.pickup.controllers.DropOffPickupActivity;
import com.velvirex.eduopus.app.pickup.controllers.PickupActivity;
import com.velvirex.eduopus.app.pickup.controllers.PickupViewerActivity;
import com.velvirex.eduopus.app.pickup.controllers.routes.PickupRoutesPage;
import com.velvirex.eduopus.app.pickup.locationService.BackgroundService;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PickupTripTest {
    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundService.class),
                Robolectric.buildService(BackgroundService.class).create().get().binder);
    }

    @After
    public void stopServer() {
        driver.stop();
    }

    @Test
    public void parentSeesTheBusWhereTheDriverPostedIt() throws Exception {
        driverPostsBusAt("30.0512", "31.2431");
        DashboardPage dashboard = AppDriver.signIn("parent", "parent123");
        AppDriver.idleUntil(() -> dashboard.findViewById(R.id.student_driving_con) != null);
        dashboard.findViewById(R.id.student_driving_con).performClick();
        Intent[] opened = new Intent[1];
        assertTrue(AppDriver.idleUntil(() -> {
            for (Intent i; opened[0] == null && (i = shadowOf(dashboard).getNextStartedActivity()) != null; ) {
                opened[0] = i.getComponent().getClassName().equals(PickupViewerActivity.class.getName()) ? i : null;
            }
            return opened[0] != null;
        }));
        // As on a phone: the map is ready before the first position answer, which comes before the route is drawn.
        ShadowChoreographer.setPaused(true);
        ActivityController<PickupViewerActivity> screen = Robolectric.buildActivity(PickupViewerActivity.class, opened[0])
                .create().start().postCreate(null).visible();
        PickupViewerActivity viewer = screen.get();
        assertTrue(framesUntil(() -> viewer.googleMap != null));
        screen.resume();
        assertEquals("School bus", text(viewer, R.id.vehicle_model));
        assertEquals("Plate Number : SB 1234", text(viewer, R.id.plate_num));
        assertTrue(framesUntil(() -> viewer.counter > 1));
        assertTrue(viewer.googleMap.markers.contains(viewer.locationHelper.busMarker));
        assertEquals(new LatLng(30.0512, 31.2431), viewer.locationHelper.busMarker.position);
    }

    private static boolean framesUntil(BooleanSupplier condition) throws InterruptedException {
        for (int frame = 0; frame < 1000 && !condition.getAsBoolean(); frame++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return condition.getAsBoolean();
    }

    /** Signs the driver in, opens the routes from the driving card and starts the first route's trip in one direction. */
    private <T extends Activity> T startTrip(int button, Class<T> page) throws Exception {
        DashboardPage dashboard = AppDriver.signIn("driver", "driver123");
        AppDriver.idleUntil(() -> dashboard.findViewById(R.id.driving_con) != null);
        dashboard.findViewById(R.id.driving_con).performClick();
        PickupRoutesPage routes = AppDriver.follow(dashboard, PickupRoutesPage.class);
        assertTrue(AppDriver.idleUntil(() -> routes.routes.size() == 1));
        ListView list = routes.findViewById(R.id.view_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Nile route", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.findViewById(button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AppDriver.findText(dialog.getWindow().getDecorView(), "START").performClick();
        return AppDriver.follow(routes, page);
    }

    /** As the driver's phone does: signs in, starts the go trip on route 1 and posts the bus position. */
    private void driverPostsBusAt(String lat, String lng) throws Exception {
        String token = JsonParser.parseString(post(ApiConfig.loginPath, null, new FormBody.Builder()
                .add("username", "driver").add("password", "driver123").build())).getAsJsonObject().get("token").getAsString();
        post(ApiConfig.ROUTE_START_PATH, token, new FormBody.Builder().add("route_id", "1").add("route_destination", "go").build());
        post(ApiConfig.updateServerTripPath, token, RequestBody.create(MediaType.parse("application/json"),
                "{\"route_id\":\"1\",\"bus_location_lat\":\"" + lat + "\",\"bus_location_lng\":\"" + lng + "\"}"));
    }

    private String post(String path, String token, RequestBody body) throws Exception {
        Request.Builder request = new Request.Builder().url(driver.server.url() + path).post(body);
        if (token != null) {
            request.addHeader("Authorization", "Bearer " + token);
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return response.body().string();
        }
    }

    /** The running trip's recorded state of one member, as the server keeps it. */
    private String memberStatus(int userId) {
        JsonObject trip = driver.server.store.where("trips", t -> t.get("running").getAsString().equals("1")).get(0);
        return trip.getAsJsonObject("status").get(String.valueOf(userId)).getAsString();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void driverStartsGoTripAndPicksStudentsUp() throws Exception {
        PickupActivity trip = startTrip(R.id.start_go_trip, PickupActivity.class);
        assertTrue(AppDriver.idleUntil(() -> trip.tripAdapter != null));
        assertEquals("Ali Hassan", text(trip, R.id.student_name));
        assertEquals("Order : 1/3", text(trip, R.id.order_value));
        trip.findViewById(R.id.action_btn_picked).performClick();
        assertTrue(AppDriver.idleUntil(() -> "Lina Hassan".equals(text(trip, R.id.student_name))));
        assertEquals("Order : 2/3", text(trip, R.id.order_value));
        assertEquals("pickup", memberStatus(4));
    }

    @Test
    public void driverRunsReturnTripAndDropsStudentsOff() throws Exception {
        DropOffPickupActivity pickup = startTrip(R.id.start_return_trip, DropOffPickupActivity.class);
        RecyclerView rows = pickup.findViewById(R.id.recyclerView);
        assertEquals(5, rows.getAdapter().getItemCount());
        for (int i = 1; i <= 4; i++) {
            int position = i;
            rows.scrollToPosition(i);
            assertTrue("row " + i, AppDriver.idleUntil(() -> rows.findViewHolderForAdapterPosition(position) != null));
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            row.findViewById(i < 4 ? R.id.action_btn_picked : R.id.start_trip).performClick();
        }
        DropOffActivity drop = AppDriver.follow(pickup, DropOffActivity.class);
        assertTrue(AppDriver.idleUntil(() -> drop.tripAdapter != null));
        assertEquals("Ali Hassan", text(drop, R.id.student_name));
        assertEquals("Dropped-off", text(drop, R.id.action_btn_picked_text));
        drop.findViewById(R.id.action_btn_picked).performClick();
        assertTrue(AppDriver.idleUntil(() -> "Lina Hassan".equals(text(drop, R.id.student_name))));
        assertEquals("drop", memberStatus(4));
    }
}
