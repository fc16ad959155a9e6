/*
 * Robolectric tests that sign in as a teacher and drive attendance: choose class, subject, section
 * and date on AttendancePage, open AttendanceStatPage, mark students, save, and reopen to read the
 * saved marks back. They also check that a missing subject blocks both the attendance request and
 * the exam-marks chooser until it is chosen. A third test checks the error messages once the
 * driver's server is stopped. The static helpers pick, openSheet and checked are shared by all
 * three tests, and each test starts from AppDriver.signIn and openTile.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.qateralnada.iraqna.R;
import com.velvirex.checkbox.SmoothCheckBox;
import com.velvirex.eduopus.run.AppDriver;

import app.ui.handlers.PickerHostFragment;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttendancePageTest {
    /**
     * The rule's driver is the one the third test stops, so server calls made after driver.stop()
     * fail.
     */
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Waits until the picker has loaded the item, then calls the page's onItemsSelected directly
     * with the item's position in getAvailableItems order, bypassing the picker dialog; without
     * the wait indexOf would give -1.
     */
    private static void pick(AttendancePage page, int pickerId, String item) throws Exception {
        FloatingLabelItemPicker<String> picker = page.findViewById(pickerId);
        assertTrue(AppDriver.idleUntil(() -> picker.getAvailableItems().contains(item)));
        page.onItemsSelected(pickerId, new int[]{new ArrayList<>(picker.getAvailableItems()).indexOf(item)});
    }

    private static AttendanceStatPage openSheet(AttendancePage page) throws Exception {
        // Clears earlier started activities so that follow finds the activity started by this
        // click; the first test opens the sheet twice and relies on this.
        shadowOf(page).clearNextStartedActivities();
        page.findViewById(R.id.process_data).performClick();
        return AppDriver.follow(page, AttendanceStatPage.class);
    }

    /**
     * Builds the row fresh from the adapter with no convertView and reads the given box, so the
     * result reflects the adapter's data rather than a view already on screen.
     */
    private static boolean checked(AttendanceStatPage sheet, int row, int box) {
        ListView list = sheet.findViewById(R.id.attendance_view_list);
        return ((SmoothCheckBox) list.getAdapter().getView(row, null, list).findViewById(box)).isChecked();
    }

    @Test
    public void teacherMarksTheClassAndTheSavedSheetComesBack() throws Exception {
        AttendancePage page = AppDriver.openTile(AppDriver.signIn("teacher", "teacher123"), "Attendance", AttendancePage.class);
        pick(page, R.id.control_class, "Grade 1");
        pick(page, R.id.attendance_subject, "Mathematics");
        pick(page, R.id.control_section, "A - Morning");
        page.onDateSelected(new Intent().putExtra("date", "17-05-2020"));
        AttendanceStatPage sheet = openSheet(page);
        assertEquals(2, AttendanceStatPage.getAttendanceList(sheet).size());
        assertEquals("Ali Hassan", AttendanceStatPage.getAttendanceList(sheet).get(0).fullName);
        // A fresh sheet starts with no box set in either row.
        assertTrue(!checked(sheet, 0, R.id.att_present) && !checked(sheet, 1, R.id.att_absent));

        // All present marks every row, then row 1 is switched to absent, which gives
        // {"4":"1","5":"0"}: 1 for the present row and 0 for the absent one.
        sheet.findViewById(R.id.attendance_all_present).performClick();
        ListView list = sheet.findViewById(R.id.attendance_view_list);
        list.getAdapter().getView(1, null, list).findViewById(R.id.att_absent).performClick();
        assertEquals("{\"4\":\"1\",\"5\":\"0\"}", sheet.getAttendanceData().toString());
        sheet.findViewById(R.id.attendance_save).performClick();
        assertTrue(AppDriver.idleUntil(() -> "Attendance Saved".equals(ShadowToast.getTextOfLatestToast())));
        // The loader must be hidden again once the save has finished.
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.gen_loader).getVisibility());

        // Reopening with the same choices must load the saved marks: row 0 present, and row 1
        // absent and not present.
        AttendanceStatPage again = openSheet(page);
        assertTrue(checked(again, 0, R.id.att_present) && checked(again, 1, R.id.att_absent));
        assertTrue(!checked(again, 1, R.id.att_present));
    }

    @Test
    public void aForgottenSubjectAsksForItAndTheRequestGoesOnceItIsChosen() throws Exception {
        DashboardPage dashboard = AppDriver.signIn("teacher", "teacher123");
        AttendancePage page = AppDriver.openTile(dashboard, "Attendance", AttendancePage.class);
        pick(page, R.id.control_class, "Grade 1");
        page.onDateSelected(new Intent().putExtra("date", "17-05-2020"));
        page.findViewById(R.id.process_data).performClick();
        // With no subject the click leaves this error text on the progress button, and the button
        // stays enabled so the user can retry.
        assertEquals("Error, Please select required data ", AttendancePage.getProgressButton(page).getText().toString());
        assertTrue(AttendancePage.getProgressButton(page).isEnabled());
        pick(page, R.id.attendance_subject, "Mathematics");
        // Once the subject is chosen, the same button starts the sheet, and follow fails if it
        // does not.
        openSheet(page);

        ExamsPage exams = AppDriver.openTile(dashboard, "Exams", ExamsPage.class);
        assertTrue(AppDriver.idleUntil(() -> exams.exams.size() == 2));
        ExamsPageTest.examRow(exams, "Midterm").findViewById(R.id.exam_marks_button).performClick();
        ControlActivity chooser = AppDriver.follow(exams, ControlActivity.class);
        PickerHostFragment host = (PickerHostFragment) chooser.fragment;
        ExamsPageTest.choose(host, host.classPicker, "Grade 1");
        ExamsPageTest.choose(host, host.sectionPicker, "A - Morning");
        host.submitButton.performClick();
        // The exam-marks chooser follows the same rule: submit without a subject shows the same
        // error, and succeeds after the subject is chosen.
        assertEquals("Error, Please select required data ", host.submitButton.getText().toString());
        assertTrue(host.submitButton.isEnabled());
        ExamsPageTest.choose(host, host.subjectPicker, "Mathematics");
        host.submitButton.performClick();
        AppDriver.follow(chooser, ExamMarkPage.class);
    }

    @Test
    public void withTheServerGoneTheSaveAndTheSheetRequestSaySo() throws Exception {
        AttendancePage page = AppDriver.openTile(AppDriver.signIn("teacher", "teacher123"), "Attendance", AttendancePage.class);
        pick(page, R.id.control_class, "Grade 1");
        pick(page, R.id.attendance_subject, "Science");
        page.onDateSelected(new Intent().putExtra("date", "18-05-2020"));
        AttendanceStatPage sheet = openSheet(page);
        sheet.findViewById(R.id.attendance_all_absent).performClick();
        // After the stop the save reports "Error Occurred" and still hides the loader, and a new
        // sheet request reports no connection with the button left enabled.
        driver.stop();
        sheet.findViewById(R.id.attendance_save).performClick();
        assertTrue(AppDriver.idleUntil(() -> "Error Occurred".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.gen_loader).getVisibility());
        page.findViewById(R.id.process_data).performClick();
        assertTrue(AppDriver.idleUntil(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AttendancePage.getProgressButton(page).isEnabled());
    }
}
