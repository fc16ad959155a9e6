/*
 * Exam tests for a teacher and a student. They cover the details page with its expandable
 * description and schedule, and marks entry through ControlActivity with a PickerHostFragment
 * followed by save and refresh. They also cover the student's mark sheet, where the marks button
 * is hidden. examRow and choose are package-visible and reused by AttendancePageTest.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import app.ui.handlers.PickerHostFragment;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExamsPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Matches on the model title in page.exams and takes adapter row i for exams index i, so the
     * two orders must agree; throws if no exam has that title.
     */
    static View examRow(ExamsPage page, String title) {
        ListView list = page.findViewById(R.id.exams_view_list);
        for (int i = 0; i < page.exams.size(); i++) {
            if (title.equals(page.exams.get(i).title)) return list.getAdapter().getView(i, null, list);
        }
        throw new AssertionError("no exam " + title);
    }

    /**
     * Waits until the item is available, then calls the host's onItemsSelected with the picker's
     * own view id and the item's position, skipping the dialog.
     */
    static void choose(PickerHostFragment host, FloatingLabelItemPicker<String> picker, String item) throws Exception {
        assertTrue(AppDriver.idleUntil(() -> picker.getAvailableItems().contains(item)));
        host.onItemsSelected(picker.getId(), new int[]{new ArrayList<>(picker.getAvailableItems()).indexOf(item)});
    }

    /**
     * The marks list is a plain ViewGroup, so a row is a direct child and its inputs are found
     * inside it.
     */
    private static EditText input(ExamMarkPage page, int row, int id) {
        return ((ViewGroup) page.findViewById(R.id.exam_marks_list)).getChildAt(row).findViewById(id);
    }

    @Test
    public void teacherOpensTheExamDetails() throws Exception {
        ExamsPage page = AppDriver.openTile(AppDriver.signIn("teacher", "teacher123"), "Exams", ExamsPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.exams.size() == 2));
        examRow(page, "Midterm").findViewById(R.id.exam_details_button).performClick();
        ExamDetails details = AppDriver.follow(page, ExamDetails.class);
        assertTrue(AppDriver.idleUntil(() -> details.findViewById(R.id.fragment_content).getVisibility() == View.VISIBLE));
        TextView description = details.findViewById(R.id.exam_description_data);
        // The description is checked as visible only after the header is tapped.
        details.findViewById(R.id.header_title).performClick();
        assertEquals(View.VISIBLE, description.getVisibility());
        assertEquals("Midterm exams for all subjects.", description.getText().toString());
        ViewGroup schedule = details.findViewById(R.id.exam_schedule_list);
        assertEquals(2, schedule.getChildCount());
        assertEquals("Mathematics", ((TextView) schedule.getChildAt(0).findViewById(R.id.exam_subject_data)).getText().toString());
    }

    @Test
    public void teacherEntersMarksThroughTheChooserAndReadsThemBack() throws Exception {
        ExamsPage page = AppDriver.openTile(AppDriver.signIn("teacher", "teacher123"), "Exams", ExamsPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.exams.size() == 2));
        examRow(page, "Midterm").findViewById(R.id.exam_marks_button).performClick();
        ControlActivity chooser = AppDriver.follow(page, ControlActivity.class);
        PickerHostFragment host = (PickerHostFragment) chooser.fragment;
        // The tapped exam comes preselected: the picker's first selected index maps to "Midterm".
        assertEquals("Midterm", new ArrayList<>(host.examPicker.getAvailableItems()).get(host.examPicker.getSelectedIndices()[0]));
        choose(host, host.classPicker, "Grade 1");
        choose(host, host.sectionPicker, "A - Morning");
        choose(host, host.subjectPicker, "Mathematics");
        chooser.findViewById(R.id.process_data).performClick();
        ExamMarkPage marks = AppDriver.follow(chooser, ExamMarkPage.class);
        // Two students give two mark rows, and row 0 starts at 88.
        assertEquals(2, ((ViewGroup) marks.findViewById(R.id.exam_marks_list)).getChildCount());
        assertEquals("88", input(marks, 0, R.id.exam_mark_input).getText().toString());
        input(marks, 0, R.id.exam_mark_input).setText("77");
        input(marks, 0, R.id.exam_comment_input).setText("Better next time");
        marks.findViewById(R.id.exam_marks_save).performClick();
        assertTrue(AppDriver.idleUntil(() -> "Updates Saved".equals(ShadowToast.getTextOfLatestToast())));
        // 1 is typed but never saved; refresh must bring back the saved 77 and the comment, so
        // unsaved edits are discarded and stored values reread.
        input(marks, 0, R.id.exam_mark_input).setText("1");
        marks.findViewById(R.id.refresh).performClick();
        assertTrue(AppDriver.idleUntil(() -> "77".contentEquals(input(marks, 0, R.id.exam_mark_input).getText())));
        assertEquals("Better next time", input(marks, 0, R.id.exam_comment_input).getText().toString());
    }

    @Test
    public void studentReadsTheMarksheetAndCannotEnterMarks() throws Exception {
        DashboardPage dashboard = AppDriver.signIn("student", "student123");
        ControlActivity sheet = AppDriver.openTile(dashboard, "Mark sheet", ControlActivity.class);
        ListView list = sheet.findViewById(R.id.control_list);
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        View exam = list.getAdapter().getView(0, null, list);
        assertEquals("Midterm", ((TextView) exam.findViewById(R.id.header_title)).getText().toString());
        // The first exam on the student's sheet shows 160 in its marks field.
        assertEquals("160", ((TextView) exam.findViewById(R.id.exam_marks_data)).getText().toString());
        ExamsPage page = AppDriver.openTile(dashboard, "Exams", ExamsPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.exams.size() == 2));
        // The student's exam row hides the marks button with GONE.
        assertEquals(View.GONE, examRow(page, "Midterm").findViewById(R.id.exam_marks_button).getVisibility());
    }
}
