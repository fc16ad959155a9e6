/*
 * Drives the notification sender as admin: choosing custom recipients opens RolePickerActivity,
 * where the role tree is walked down to a list of teachers from the server. One teacher is
 * checked, and going back up two levels shows the count on the role row.
 */
package com.velvirex.eduopus.app.NotificationSender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velvirex.eduopus.run.AppDriver;

import app.pick.ui.ViewIds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationSenderActivityTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /** The picker row showing this title, once it is drawn. */
    private static View row(Activity page, String title) throws Exception {
        View[] row = new View[1];
        // Passes the title as the failure message so a timeout names the row that never appeared.
        assertTrue(title, AppDriver.idleUntil(() -> (row[0] = AppDriver.findText(page.findViewById(android.R.id.content), title)) != null));
        View v = row[0];
        while (v.findViewById(ViewIds.checkbox) == null) v = (View) v.getParent();
        return v;
    }

    private static void tap(Activity page, String title) throws Exception {
        row(page, title).performClick();
    }

    @Test
    public void adminChoosesCustomRecipientsAndPicksATeacherFromTheServersList() throws Exception {
        NotificationSenderActivity sender = AppDriver.openDrawerRow(AppDriver.signIn("admin", "admin123"), "Mobile Notifications", NotificationSenderActivity.class);
        row(sender, "All Users");
        tap(sender, "Custom Users & Roles");
        RolePickerActivity picker = AppDriver.follow(sender, RolePickerActivity.class);
        tap(picker, "Teachers");
        tap(picker, "Specific teachers");
        row(picker, "Mona Adel");
        row(picker, "Omar Nabil").findViewById(ViewIds.checkbox).performClick();
        // Checking the box records the teacher's child key under the main_teachers pick in the
        // picker's selection store.
        assertTrue(picker.selectionStore.getPicks().get("main_teachers").selectedChildren.contains("teachers_cus_2"));
        // Both goBack calls stay inside the same picker, returning from the teacher list to the
        // top level, where the Teachers row shows one selected.
        picker.goBack();
        picker.goBack();
        assertEquals("1", ((TextView) row(picker, "Teachers").findViewById(ViewIds.selected_count_text)).getText().toString());
    }
}
