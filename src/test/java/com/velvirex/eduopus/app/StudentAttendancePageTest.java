/*
 * Checks the attendance screen per role. A student gets a flat list of their own records, while a
 * parent's tile opens ControlActivity, whose fragment groups records under a header row for each
 * child. Dates are computed from today, so the expected strings match server records dated
 * relative to now.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.handlers.AttendanceStaticHolder;

@RunWith(RobolectricTestRunner.class)
public class StudentAttendancePageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /** The row's date, status and subject columns, joined by " | ". */
    private static String row(ListView list, int position) {
        // Reads the three text columns of a freshly built row view, so off-screen positions can be
        // read too.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.row_title)).getText() + " | " + ((TextView) row.findViewById(R.id.row_sub_title1)).getText()
                + " | " + ((TextView) row.findViewById(R.id.row_sub_title2)).getText();
    }

    /**
     * Gives the date N days back in ISO form. For example daysAgo(1) is yesterday as yyyy-MM-dd.
     */
    private static String daysAgo(int days) {
        return LocalDate.now().minusDays(days).toString();
    }

    @Test
    public void studentSeesTheirOwnAttendance() throws Exception {
        StudentAttendancePage page = AppDriver.openTile(AppDriver.signIn("student", "student123"), "Attendance", StudentAttendancePage.class);
        // Polls until the page's list holds the student's two records.
        assertTrue(AppDriver.idleUntil(() -> StudentAttendancePage.getAttendanceList(page).size() == 2));
        ListView list = page.findViewById(R.id.student_attendance_view_list);
        assertEquals(daysAgo(1) + " | Present | Mathematics", row(list, 0));
        assertEquals(daysAgo(2) + " | Late | Science", row(list, 1));
    }

    @Test
    public void parentSeesEachChildsAttendance() throws Exception {
        ControlActivity page = AppDriver.openTile(AppDriver.signIn("parent", "parent123"), "Attendance", ControlActivity.class);
        // For a parent the tile opens ControlActivity, whose fragment is cast to the attendance
        // holder.
        AttendanceStaticHolder holder = (AttendanceStaticHolder) page.fragment;
        // The holder's progress view is null until it is created and goes GONE when loading ends.
        // Both are checked before its list is read.
        assertTrue(AppDriver.idleUntil(() -> holder.progress != null && holder.progress.getVisibility() == View.GONE));
        // Five rows: a header for each of the two children, plus their records.
        assertEquals(5, AttendanceStaticHolder.getAdapter(holder).size());
        assertEquals(View.VISIBLE, holder.listView.getVisibility());
        // Header rows put the child's name and a number in the first two columns and leave the
        // third empty, hence the trailing separator.
        assertEquals("Ali Hassan | 12 | ", row(holder.listView, 0));
        assertEquals(daysAgo(1) + " | Present | Mathematics", row(holder.listView, 1));
        // The second child's header is at position 3, so the first child has two records, at
        // positions 1 and 2.
        assertEquals("Lina Hassan | 13 | ", row(holder.listView, 3));
        assertEquals(daysAgo(1) + " | Absent | Mathematics", row(holder.listView, 4));
    }
}
