/*
 * Drives the class schedule as admin through the real picker dialogs. After choosing class and
 * section on ClassSectionFragment inside ControlActivity, processing must put a ClassesSchFragment
 * with three lessons into fragment_content. The header toggle then returns to the same pickers,
 * which must still list each class once. Changing the class after a section has been chosen must
 * require a new section before processing goes ahead.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import app.navigation.ClassesSchFragment;
import app.ui.handlers.ClassSectionFragment;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClassesSchPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    // Taps the picker and chooses the item in its dialog, as a user does
    private static void pick(FloatingLabelItemPicker<String> picker, String item) throws Exception {
        picker.performClick();
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // clickOnItem takes the position in getAvailableItems order; the positive button then
        // confirms the choice.
        shadowOf(dialog).clickOnItem(new ArrayList<>(picker.getAvailableItems()).indexOf(item));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close so that the next pick's latest-dialog check cannot match
        // this old dialog.
        AppDriver.idleUntil(() -> !dialog.isShowing());
    }

    @Test
    public void scheduleOfAClassSectionListsItsLessonsAndBackStartsAFreshChoice() throws Exception {
        ControlActivity page = AppDriver.openTile(AppDriver.signIn("admin", "admin123"), "Class schedule", ControlActivity.class);
        ClassSectionFragment choose = (ClassSectionFragment) page.fragment;
        // Both classes must be loaded before the first pick, or indexOf would miss the item.
        assertTrue(AppDriver.idleUntil(() -> choose.classPicker.getAvailableItems().size() == 2));
        pick(choose.classPicker, "Grade 1");
        pick(choose.sectionPicker, "A - Morning");
        choose.processButton.performClick();
        assertTrue(AppDriver.idleUntil(() -> page.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof ClassesSchFragment));
        ClassesSchFragment schedule = (ClassesSchFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
        assertEquals(3, schedule.classes.size());
        ListView list = schedule.getView().findViewById(R.id.classes_sch_view_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Monday - Mathematics", ((TextView) row.findViewById(R.id.header_title)).getText().toString());
        assertEquals("08:00", ((TextView) row.findViewById(R.id.start_time_data)).getText().toString());
        // back to the pickers: each class once, and a new class asks for its own section
        page.findViewById(R.id.head_drawer_toggle).performClick();
        // Waits for the chooser to be resumed again and its class list to be refilled.
        assertTrue(AppDriver.idleUntil(() -> choose.isResumed() && !choose.classPicker.getAvailableItems().isEmpty()));
        // Still two after returning, so reloading does not add duplicate classes.
        assertEquals(2, choose.classPicker.getAvailableItems().size());
        pick(choose.classPicker, "Grade 1");
        pick(choose.sectionPicker, "A - Morning");
        // Grade 2 is chosen after a section of Grade 1; the error on processing shows that the
        // earlier section does not carry over.
        pick(choose.classPicker, "Grade 2");
        choose.processButton.performClick();
        assertEquals("Error, Please select required data ", choose.processButton.getText().toString());
    }
}
