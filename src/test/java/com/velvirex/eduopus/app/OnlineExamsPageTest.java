/*
 * Checks online exam marks as the teacher: the single listed exam's marks button opens a
 * ControlActivity whose fragment is a ProgressHolder. Its grades list shows each student's mark
 * with a pass or fail status.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import app.ui.handlers.ProgressHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineExamsPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void teacherOpensAnOnlineExamsMarksWithPassAndFail() throws Exception {
        OnlineExamsPage page = AppDriver.openTile(AppDriver.signIn("teacher", "teacher123"), "Online exams", OnlineExamsPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.examList.size() == 1));
        ListView list = page.findViewById(R.id.online_exams_view_list);
        // A fresh row view from the adapter gives access to its marks button without relying on
        // the list's layout.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Quick quiz", text(row, R.id.header_title));
        row.findViewById(R.id.exam_marks_button).performClick();
        ControlActivity marks = AppDriver.follow(page, ControlActivity.class);
        ListView grades = marks.findViewById(R.id.control_list);
        // Waits on the fragment's grades list rather than the ListView, since the grades arrive
        // after the page opens.
        assertTrue(AppDriver.idleUntil(() -> ((ProgressHolder) marks.fragment).grades.size() == 2));
        View first = grades.getAdapter().getView(0, null, grades), second = grades.getAdapter().getView(1, null, grades);
        assertEquals("Ali Hassan", text(first, R.id.user_full_name));
        // The two rows cover both outcomes: a mark of 80 shows Pass and a mark of 40 shows Fail.
        assertEquals("80", text(first, R.id.grade_data));
        assertEquals("Pass", text(first, R.id.status_data));
        assertEquals("40", text(second, R.id.grade_data));
        assertEquals("Fail", text(second, R.id.status_data));
    }
}
