/*
 * Signs in as a teacher, opens the grade levels, expects four grades, and checks that the second
 * row shows B, "Very good", 70 and 84.99.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GradesPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void teacherOpensTheGradeLevels() throws Exception {
        GradesPage page = AppDriver.openTile(AppDriver.signIn("teacher", "teacher123"), "Grade levels", GradesPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.grades.size() == 4));
        ListView list = page.findViewById(R.id.grades_view_list);
        // Row 1 is the second grade; the bounds are compared as displayed text, so 84.99 must
        // appear exactly as written, not rounded.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("B", ((TextView) row.findViewById(R.id.header_char)).getText().toString());
        assertEquals("Very good", ((TextView) row.findViewById(R.id.header_title)).getText().toString());
        assertEquals("70", ((TextView) row.findViewById(R.id.point_from_data)).getText().toString());
        assertEquals("84.99", ((TextView) row.findViewById(R.id.point_to_data)).getText().toString());
    }
}
