/*
 * Drives the location attendance check: a student opens the scanner from the dashboard, a GPS fix
 * outside the allowed range is refused, and after a retry a fix inside it saves attendance. The
 * student's attendance list then gains a record dated today. Location comes only from fixes pushed
 * through the shadow LocationManager, so the test decides each position the scanner sees.
 */
package com.velvirex.eduopus.app.attendance.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.DashboardPage;
import com.velvirex.eduopus.app.StudentAttendancePage;
import com.velvirex.eduopus.run.AppDriver;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LocationScannerActivityTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Builds a GPS fix at the given point, stamped with the current time, and hands it to the
     * shadow manager, which passes it to registered listeners.
     */
    private static void moveTo(LocationManager manager, double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    @Test
    public void studentAtSchoolIsMarkedPresentAndOneFarAwayIsNot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants location permissions, registers a package under the Play services name and
        // enables GPS before signing in, so all of it is in place when the scanner starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        DashboardPage dashboard = AppDriver.signIn("student", "student123");
        GridViewWithHeaderAndFooter grid = dashboard.findViewById(R.id.stats_grid);
        // The location card sits inside the grid's first item, so that item is built and its
        // button is tapped.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.loc_attend_con).performClick();
        LocationScannerActivity scanner = AppDriver.follow(dashboard, LocationScannerActivity.class);
        // Before any fix arrives, the button reads "Validating".
        assertEquals("Validating", scanner.actionButton.getText().toString());

        // The first point is outside the school range, so the scanner shows the out-of-range toast
        // and offers "Try Again".
        moveTo(manager, 30.0600, 31.2357);
        assertTrue(AppDriver.idleUntil(() -> "You are not on school location range".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("Try Again", scanner.actionButton.getText().toString());
        // Tapping "Try Again" starts a new check, which uses the next fix.
        scanner.actionButton.performClick();
        moveTo(manager, 30.0448, 31.2360);
        // Once the second, in-range fix is saved, the button changes to "Go back".
        assertTrue(AppDriver.idleUntil(() -> "Go back".contentEquals(scanner.actionButton.getText())));
        assertEquals("Attendance Saved", scanner.messageView.getText().toString());

        StudentAttendancePage seen = AppDriver.openTile(dashboard, "Attendance", StudentAttendancePage.class);
        // The list grows from the student's two seeded records to three.
        assertTrue(AppDriver.idleUntil(() -> StudentAttendancePage.getAttendanceList(seen).size() == 3));
        ListView list = seen.findViewById(R.id.student_attendance_view_list);
        // The new record comes last, at position 2, and carries today's date in ISO form.
        assertEquals(LocalDate.now().toString(), ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.row_title)).getText().toString());
    }
}
