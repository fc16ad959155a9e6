/*
 * Tests a round trip of the staff attendance sheet for one day. The admin picks a date, opens the
 * sheet, marks everyone present, marks one row late, saves, and then reopens the sheet to see the
 * saved marks. openSheet can be called more than once because it clears earlier started activities
 * first.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.qateralnada.iraqna.R;
import com.velvirex.checkbox.SmoothCheckBox;
import com.velvirex.eduopus.run.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StaffAttendancePageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Clears earlier started intents, so follow returns the sheet from this tap rather than an
     * older one.
     */
    private static StaffAttendanceStatPage openSheet(StaffAttendancePage page) throws Exception {
        shadowOf(page).clearNextStartedActivities();
        page.findViewById(R.id.process_data).performClick();
        return AppDriver.follow(page, StaffAttendanceStatPage.class);
    }

    /**
     * Returns the given check box from a freshly built view of that row.
     */
    private static SmoothCheckBox box(StaffAttendanceStatPage sheet, int row, int box) {
        ListView list = sheet.findViewById(R.id.attendance_view_list);
        return list.getAdapter().getView(row, null, list).findViewById(box);
    }

    @Test
    public void adminMarksTheStaffForADayAndTheSheetComesBackMarked() throws Exception {
        StaffAttendancePage page = AppDriver.openTile(AppDriver.signIn("admin", "admin123"), "Staff attendance", StaffAttendancePage.class);
        // Feeds the date straight into the page's date callback, the same result a date picker
        // would hand back.
        page.onDateSelected(new Intent().putExtra("date", "17-05-2020"));
        StaffAttendanceStatPage sheet = openSheet(page);
        // The date loads a sheet of four staff rows, none marked yet.
        assertEquals(4, StaffAttendanceStatPage.getAttendanceList(sheet).size());
        assertEquals("Omar Nabil", StaffAttendanceStatPage.getAttendanceList(sheet).get(1).fullName);
        assertTrue(!box(sheet, 1, R.id.att_present).isChecked());

        sheet.findViewById(R.id.attendance_all_present).performClick();
        // After "all present", tapping row 1's late box should leave that row late and no longer
        // present.
        box(sheet, 1, R.id.att_late).performClick();
        sheet.findViewById(R.id.attendance_save).performClick();
        assertTrue(AppDriver.idleUntil(() -> "Attendance Saved".equals(ShadowToast.getTextOfLatestToast())));

        // Opening the sheet again loads it anew, so its boxes show what the save stored, not the
        // earlier screen.
        StaffAttendanceStatPage again = openSheet(page);
        assertTrue(box(again, 0, R.id.att_present).isChecked() && box(again, 3, R.id.att_present).isChecked());
        // Row 1 keeps late alone, while rows 0 and 3 keep present from the bulk mark.
        assertTrue(box(again, 1, R.id.att_late).isChecked() && !box(again, 1, R.id.att_present).isChecked());
    }
}
