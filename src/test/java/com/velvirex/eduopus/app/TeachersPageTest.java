/*
 * Covers the admin's teachers list. One test reads a row's name; the other sets a leaderboard
 * message through a row's dialog and waits until the rebuilt row shows it. Both wait for the two
 * teachers to load before touching the list.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TeachersPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    @Test
    public void adminOpensTheTeachersList() throws Exception {
        TeachersPage page = AppDriver.openTile(AppDriver.signIn("admin", "admin123"), "Teachers", TeachersPage.class);
        // The list is read only after both teachers have arrived.
        assertTrue(AppDriver.idleUntil(() -> page.teachers.size() == 2));
        ListView list = page.findViewById(R.id.teachers_view_list);
        // Position 1 is the second teacher.
        TextView name = list.getAdapter().getView(1, null, list).findViewById(R.id.people_row_name);
        assertEquals("Mona Adel", name.getText().toString());
    }

    @Test
    public void adminSetsATeachersLeaderboardMessageThatTheRowShowsOnceSaved() throws Exception {
        TeachersPage page = AppDriver.openTile(AppDriver.signIn("admin", "admin123"), "Teachers", TeachersPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.teachers.size() == 2));
        ListView list = page.findViewById(R.id.teachers_view_list);
        // The leaderboard button on row 1 opens an AlertDialog with a text input.
        list.getAdapter().getView(1, null, list).findViewById(R.id.people_row_leaderboard).performClick();
        // Takes the dialog just shown by that tap.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText("Star of the term");
        // The positive button submits the message for the teacher in that row.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Rebuilds row 1 on every poll, because the new text appears only after the save comes
        // back and the adapter's data changes.
        assertTrue(AppDriver.idleUntil(() -> ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.people_row_leader)).getText().toString().equals("Star of the term")));
    }
}
