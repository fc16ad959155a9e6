/*
 * Robolectric tests of the admin's StudentsPage, driven through the AppDriver rule, which signs in
 * and opens screens. Each test starts from the loaded three-student list and then checks one path:
 * searching from the header, downloading a row's document, opening the waiting-approval list, and
 * deleting then refreshing. Two tests call driver.stop() after the list has loaded, so only the
 * later delete or refresh request fails.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StudentsPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Fails the test if the list never reaches three students, so every test starts from the full
     * loaded list.
     */
    private static StudentsPage open() throws Exception {
        StudentsPage page = AppDriver.openTile(AppDriver.signIn("admin", "admin123"), "Students", StudentsPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.students.size() == 3));
        return page;
    }

    /**
     * Builds the row through the adapter instead of reading on-screen children, so it needs no
     * layout pass; row is zero-based.
     */
    private static String name(StudentsPage page, int row) {
        ListView list = page.findViewById(R.id.students_view_list);
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.people_row_name)).getText().toString();
    }

    @Test
    public void adminListsStudentsAndSearchesThroughTheHeader() throws Exception {
        StudentsPage page = open();
        assertEquals("Ali Hassan", name(page, 0));
        page.findViewById(R.id.search).performClick();
        // The header search opens a ControlActivity, and the results arrive in a new StudentsPage
        // rather than the original one.
        ControlActivity search = AppDriver.follow(page, ControlActivity.class);
        ((FloatingLabelEditText) search.findViewById(R.id.search_input)).setInputWidgetText("Karim");
        search.findViewById(R.id.search_btn).performClick();
        StudentsPage found = AppDriver.follow(search, StudentsPage.class);
        // Of the three loaded students, only one matches "Karim".
        assertTrue(AppDriver.idleUntil(() -> found.students.size() == 1));
        assertEquals("Karim Fathy", name(found, 0));
    }

    @Test
    public void adminDownloadsAStudentsDocumentFromTheRow() throws Exception {
        StudentsPage page = open();
        ListView list = page.findViewById(R.id.students_view_list);
        AppDriver.findText(list.getAdapter().getView(0, null, list), "Report card").performClick();
        // The saved file takes the link text as its name. The test passes once the file's size
        // equals that of the report_card.pdf file under the stub server's files.
        File saved = new File(page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Report card");
        assertTrue(AppDriver.idleUntil(() -> saved.length() == new File("stubs/schoolserver/files/documents/report_card.pdf").length()));
    }

    @Test
    public void waitingApprovalListShowsOnlyStudentsNotYetApproved() throws Exception {
        StudentsPage page = open();
        page.findViewById(R.id.people_wait_approve).performClick();
        StudentsPage waiting = AppDriver.follow(page, StudentsPage.class);
        assertTrue(AppDriver.idleUntil(() -> waiting.students.size() == 1));
        assertEquals("Yara Waiting", name(waiting, 0));
    }

    @Test
    public void deletedStudentIsGoneAfterConfirmingAndRefreshing() throws Exception {
        StudentsPage page = open();
        ListView list = page.findViewById(R.id.students_view_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.people_row_delete).performClick();
        SweetAlertDialog confirm = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_button).performClick();
        // Comparing against confirm keeps the confirmation dialog itself from satisfying the
        // check, so this waits for a new dialog titled Deleted.
        assertTrue(AppDriver.idleUntil(() -> ShadowDialog.getLatestDialog() != confirm
                && "Deleted".equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText())));
        page.findViewById(R.id.refresh).performClick();
        // After the refresh, one of the three is gone, and the first row now shows Lina Hassan.
        assertTrue(AppDriver.idleUntil(() -> page.students.size() == 2));
        assertEquals("Lina Hassan", name(page, 0));
    }

    @Test
    public void deleteWithTheServerDownTakesTheWaitDialogAway() throws Exception {
        StudentsPage page = open();
        driver.stop();
        ListView list = page.findViewById(R.id.students_view_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.people_row_delete).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirm_button).performClick();
        SweetAlertDialog wait = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        // The wait dialog is read straight after confirming, before any idling, while the delete
        // request is still pending.
        assertEquals("Please wait", wait.getTitleText());
        assertTrue(AppDriver.idleUntil(() -> "No Internet Connection".equals(ShadowToast.getTextOfLatestToast())));
        // The same wait dialog must be dismissed once the failure toast has appeared.
        assertFalse(wait.isShowing());
    }

    @Test
    public void refreshWithTheServerDownShowsTheErrorView() throws Exception {
        StudentsPage page = open();
        driver.stop();
        page.findViewById(R.id.refresh).performClick();
        // A failed refresh shows the error view and hides the list as INVISIBLE, not GONE.
        assertTrue(AppDriver.idleUntil(() -> page.findViewById(R.id.error_view).getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, page.findViewById(R.id.students_view_list).getVisibility());
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }
}
