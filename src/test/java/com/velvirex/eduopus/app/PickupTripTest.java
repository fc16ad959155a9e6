/*
 * Runs a driver's pickup trips against the rule's server. Setup grants location permissions,
 * enables GPS, registers a Play services package and binds BackgroundService to a real instance.
 * startTrip signs in as the driver and starts the single route's trip in one direction, and
 * memberStatus reads a member's state from the server's running trip. One test picks students up
 * on the go trip, the other marks the return trip's students and then drops them off; each adds
 * its page's refresh timer so teardown can cancel it.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.pickup.controllers.DropOffActivity;
import com.velvirex.eduopus.app.pickup.controllers.DropOffPickupActivity;
import com.velvirex.eduopus.app.pickup.controllers.PickupActivity;
import com.velvirex.eduopus.app.pickup.controllers.routes.PickupRoutesPage;
import com.velvirex.eduopus.app.pickup.locationService.BackgroundService;
import com.velvirex.eduopus.run.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

@RunWith(RobolectricTestRunner.class)
public class PickupTripTest {
    @Rule
    public final AppDriver driver = new AppDriver();
    /**
     * Refresh timers of the trip pages opened in a test, cancelled in teardown so their threads
     * stop before the next test.
     */
    private final List<Timer> pageTimers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // An installed package with the Play services name, so code that checks for it finds it
        // present.
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(gms);
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Makes bindService for BackgroundService hand back the binder of a service built here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BackgroundService.class),
                Robolectric.buildService(BackgroundService.class).create().get().binder);
    }

    @After
    public void stopServer() {
        pageTimers.forEach(Timer::cancel);
        driver.stop();
    }

    /** Signs the driver in, opens the routes from the driving card and starts the route's trip in one direction. */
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
        // The start button sits in a dialog, so it is found by its text in the latest dialog's
        // window.
        AppDriver.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "START").performClick();
        return AppDriver.follow(routes, page);
    }

    /** The running trip's recorded state of one member, as the server keeps it. */
    private String memberStatus(int userId) {
        // Takes the first trip whose running field is 1; with no running trip get(0) throws, and a
        // member missing from the status object makes the lookup fail.
        JsonObject trip = driver.server.store.where("trips", t -> t.get("running").getAsString().equals("1")).get(0);
        return trip.getAsJsonObject("status").get(String.valueOf(userId)).getAsString();
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void driverStartsGoTripAndPicksStudentsUp() throws Exception {
        PickupActivity trip = startTrip(R.id.start_go_trip, PickupActivity.class);
        pageTimers.add(trip.refreshTimer);
        assertTrue(AppDriver.idleUntil(() -> trip.tripAdapter != null));
        assertEquals("Ali Hassan", text(trip, R.id.student_name));
        // The order line counts the current stop against the trip's total, and moves from 1/3 to
        // 2/3 after a pickup.
        assertEquals("Order : 1/3", text(trip, R.id.order_value));
        trip.findViewById(R.id.action_btn_picked).performClick();
        assertTrue(AppDriver.idleUntil(() -> "Lina Hassan".equals(text(trip, R.id.student_name))));
        assertEquals("Order : 2/3", text(trip, R.id.order_value));
        // The server must now record pickup for user 4.
        assertEquals("pickup", memberStatus(4));
    }

    @Test
    public void driverRunsReturnTripAndDropsStudentsOff() throws Exception {
        DropOffPickupActivity pickup = startTrip(R.id.start_return_trip, DropOffPickupActivity.class);
        RecyclerView rows = pickup.findViewById(R.id.recyclerView);
        // Five adapter items; positions 1 to 4 are the ones the loop acts on.
        assertEquals(5, rows.getAdapter().getItemCount());
        for (int i = 1; i <= 4; i++) {
            // A final copy of the index for the lambda below.
            int position = i;
            // Scrolling first makes the RecyclerView bind a holder for that position, which is
            // null until it is on screen.
            rows.scrollToPosition(i);
            assertTrue(AppDriver.idleUntil(() -> rows.findViewHolderForAdapterPosition(position) != null));
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            // Rows 1 to 3 are marked picked, and row 4's start_trip button moves the trip on to
            // the drop-off page.
            row.findViewById(i < 4 ? R.id.action_btn_picked : R.id.start_trip).performClick();
        }
        DropOffActivity drop = AppDriver.follow(pickup, DropOffActivity.class);
        pageTimers.add(drop.refreshTimer);
        assertTrue(AppDriver.idleUntil(() -> drop.tripAdapter != null));
        assertEquals("Ali Hassan", text(drop, R.id.student_name));
        // The action button reads Dropped-off on the return leg.
        assertEquals("Dropped-off", text(drop, R.id.action_btn_picked_text));
        drop.findViewById(R.id.action_btn_picked).performClick();
        assertTrue(AppDriver.idleUntil(() -> "Lina Hassan".equals(text(drop, R.id.student_name))));
        // After one drop-off the server records drop for user 4.
        assertEquals("drop", memberStatus(4));
    }
}
