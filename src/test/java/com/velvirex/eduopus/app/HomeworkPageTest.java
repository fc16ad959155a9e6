/*
 * Homework tests. A student opens an item and marks it done, and has no add button. A teacher adds
 * homework with class, subject, section, title, description, both dates and a file picked in the
 * app's file dialog once the requested permission is granted. The upload must reach the driver's
 * server store byte for byte, and the list must refresh to three items. A third test replaces the
 * saved token with "expired" and expects a refresh to still load with a new token; a stopped
 * server then shows the error view and a toast.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import app.navigation.AppUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeworkPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Builds the row at the given position fresh from the adapter and returns its title text.
     */
    private static String rowTitle(HomeworkPage page, int position) {
        ListView list = page.findViewById(R.id.homework_view_list);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.title)).getText().toString();
    }

    /**
     * Returns the item's position in getAvailableItems order, or -1 while it is absent, so the
     * same call serves as both the wait condition and the selection index.
     */
    private static int pick(FloatingLabelItemPicker<String> picker, String item) {
        return new ArrayList<>(picker.getAvailableItems()).indexOf(item);
    }

    @Test
    public void studentOpensHomeworkAndMarksItDone() throws Exception {
        HomeworkPage page = AppDriver.openTile(AppDriver.signIn("student", "student123"), "Homework", HomeworkPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.homeworkList.size() == 2));
        // Students get no add button.
        assertEquals(View.GONE, page.findViewById(R.id.homework_add).getVisibility());
        assertEquals("Plant cells", rowTitle(page, 0));
        ListView list = page.findViewById(R.id.homework_view_list);
        // The tap goes on the row's card view, which opens HomeworkView.
        list.getAdapter().getView(1, null, list).findViewById(R.id.card).performClick();
        HomeworkView view = AppDriver.follow(page, HomeworkView.class);
        TextView action = view.findViewById(R.id.homework_action);
        assertTrue(AppDriver.idleUntil(() -> view.findViewById(R.id.fragment_content).getVisibility() == View.VISIBLE));
        assertEquals("Fractions worksheet", ((TextView) view.findViewById(R.id.title)).getText().toString());
        assertEquals("Mark as done", action.getText().toString());
        action.performClick();
        // The action text changes from "Mark as done" to "Done" only after the request returns.
        assertTrue(AppDriver.idleUntil(() -> "Done".contentEquals(action.getText())));
    }

    @Test
    public void teacherAddsHomeworkWithAFileAndSeesItInTheList() throws Exception {
        HomeworkPage page = AppDriver.openTile(AppDriver.signIn("teacher", "teacher123"), "Homework", HomeworkPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.homeworkList.size() > 0));
        page.findViewById(R.id.homework_add).performClick();
        HomeworkAddNew add = AppDriver.follow(page, HomeworkAddNew.class);
        assertTrue(AppDriver.idleUntil(() -> pick(add.classPicker, "Grade 1") >= 0));
        add.onItemsSelected(R.id.control_class, new int[]{pick(add.classPicker, "Grade 1")});
        // Subjects and sections are awaited only after the class has been chosen, and both must be
        // present before either is selected.
        assertTrue(AppDriver.idleUntil(() -> pick(add.subjectPicker, "Mathematics") >= 0 && !add.sectionPicker.getAvailableItems().isEmpty()));
        add.onItemsSelected(R.id.homework_subject, new int[]{pick(add.subjectPicker, "Mathematics")});
        // Index 0 selects the first section on offer.
        add.onItemsSelected(R.id.control_section, new int[]{0});
        add.titleWidget.setInputWidgetText("Times tables");
        add.descriptionWidget.setInputWidgetText("Learn the table of 8.");
        // The tag sends each date to the submission or the evaluation field; both use the
        // dd-MM-yyyy form.
        add.onDateSelected(new Intent().putExtra("tag", "homeworkSubmissionDate").putExtra("date", "15-06-2030"));
        add.onDateSelected(new Intent().putExtra("tag", "homeworkEvaluationDate").putExtra("date", "20-06-2030"));
        byte[] sheet = "8 x 7 = 56".getBytes();
        // Writes the file into the external storage root so that the file dialog can list it.
        Files.write(new File(Environment.getExternalStorageDirectory(), "times table.txt").toPath(), sheet);
        // This first tap only raises the permission request read below.
        add.findViewById(R.id.add_file_name).performClick();
        // the system grants only a permission the manifest declares
        String asked = shadowOf(add).getLastRequestedPermission().requestedPermissions[0];
        assertTrue(Arrays.asList(add.getPackageManager().getPackageInfo(add.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions).contains(asked));
        shadowOf(add.getApplication()).grantPermissions(asked);
        // After the grant the same tap opens the file dialog.
        add.findViewById(R.id.add_file_name).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        ListView files = picker.findViewById(R.id.fileList);
        // Clicks every row whose text shows the file name.
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            View file = files.getAdapter().getView(i, null, files);
            if (AppDriver.findText(file, "times table.txt") != null) files.performItemClick(file, i, i);
        }
        picker.findViewById(R.id.select).performClick();
        // The chosen file's name replaces the field's text.
        assertEquals("times table.txt", ((TextView) add.findViewById(R.id.add_file_name)).getText().toString());
        add.findViewById(R.id.process_data).performClick();
        // A successful submit finishes the activity.
        assertTrue(AppDriver.idleUntil(add::isFinishing));
        // The stored key is matched on the suffix "_table.txt" rather than the shown name "times
        // table.txt", and the stored bytes must equal what was written.
        assertArrayEquals(sheet, driver.server.store.files.entrySet().stream().filter(f -> f.getKey().endsWith("_table.txt")).findFirst().get().getValue());
        page.findViewById(R.id.refresh).performClick();
        // Waits for loading to end with three items; the new homework is then row 0.
        assertTrue(AppDriver.idleUntil(() -> !page.loading && page.homeworkList.size() == 3));
        assertEquals("Times tables", rowTitle(page, 0));
    }

    @Test
    public void aRefusedTokenSignsInAgainAndAStoppedServerShowsTheErrorView() throws Exception {
        HomeworkPage page = AppDriver.openTile(AppDriver.signIn("student", "student123"), "Homework", HomeworkPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.homeworkList.size() == 2));
        AppUtils.saveToken(page, "expired");
        page.findViewById(R.id.refresh).performClick();
        // Passes once the saved token differs from "expired" and the refreshed list holds both
        // items again.
        assertTrue(AppDriver.idleUntil(() -> !"expired".equals(AppUtils.getToken(page)) && !page.loading && page.homeworkList.size() == 2));
        assertEquals(View.VISIBLE, page.findViewById(R.id.homework_view_list).getVisibility());
        // With the server stopped, a refresh shows the error view and the no-connection toast.
        driver.stop();
        page.findViewById(R.id.refresh).performClick();
        assertTrue(AppDriver.idleUntil(() -> page.findViewById(R.id.error_view).getVisibility() == View.VISIBLE));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
