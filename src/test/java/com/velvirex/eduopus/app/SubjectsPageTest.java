/*
 * Checks that the teacher's subjects list loads three subjects and that the first row shows its
 * name, its teacher and its grades column. The row is built from the adapter, not taken from the
 * screen.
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
public class SubjectsPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void teacherOpensTheSubjectsList() throws Exception {
        SubjectsPage page = AppDriver.openTile(AppDriver.signIn("teacher", "teacher123"), "Subjects", SubjectsPage.class);
        // Polls until the page's subjects list holds all three subjects from the server.
        assertTrue(AppDriver.idleUntil(() -> page.subjects.size() == 3));
        ListView list = page.findViewById(R.id.subjects_view_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Mathematics", ((TextView) row.findViewById(R.id.header_title)).getText().toString());
        assertEquals("Omar Nabil", ((TextView) row.findViewById(R.id.footer_teacher_data)).getText().toString());
        // The grades column shows two numbers joined by " / ".
        assertEquals("50 / 100", ((TextView) row.findViewById(R.id.subject_grades_data)).getText().toString());
    }
}
