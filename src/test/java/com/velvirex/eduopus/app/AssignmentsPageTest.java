/*
 * Robolectric end-to-end tests of the assignments page. In one, a student uploads an answer file
 * and a teacher downloads exactly the same bytes; in the other, an assignment past its deadline
 * refuses an answer. row waits for an assignment to load and builds its row view. pickerStarted
 * finds the file-picker launch, or returns null if there is none. logOutAndSignIn switches the
 * account through the login and splash pages.
 */
package com.velvirex.eduopus.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.run.AppDriver;

import app.ui.handlers.DataPage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AssignmentsPageTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    private static View row(AssignmentsPage page, String title) throws Exception {
        // Assignments load asynchronously, so the test waits until one with this title is among
        // the page's items.
        assertTrue(AppDriver.idleUntil(() -> page.items.stream().anyMatch(a -> title.equals(a.title))));
        ListView list = page.findViewById(R.id.assignments_view_list);
        // The loop has no bound, but the wait above ensures that a match exists. The row is built
        // fresh from the adapter at that index.
        for (int i = 0; ; i++) if (title.equals(page.items.get(i).title)) return list.getAdapter().getView(i, null, list);
    }

    /** The activity the page started for a result (request code 1: the file picker), or null. */
    private static ShadowActivity.IntentForResult pickerStarted(Activity page) throws Exception {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        AppDriver.idleUntil(() -> {
            // Takes started-for-result activities off the queue until one has request code 1; any
            // others taken before it are dropped.
            for (ShadowActivity.IntentForResult i; found[0] == null && (i = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
                if (i.requestCode == 1) found[0] = i;
            }
            return found[0] != null;
        });
        // Stays null if the wait gives up without the picker starting, and the deadline test
        // relies on that.
        return found[0];
    }

    private static DashboardPage logOutAndSignIn(Activity page, String user, String password) throws Exception {
        page.findViewById(R.id.logout).performClick();
        LoginPage login = AppDriver.follow(page, LoginPage.class);
        ((FloatingLabelEditText) login.findViewById(R.id.login_username)).setInputWidgetText(user);
        ((FloatingLabelEditText) login.findViewById(R.id.login_password)).setInputWidgetText(password);
        login.findViewById(R.id.login_sign_in).performClick();
        // Sign-in goes through the splash page before the dashboard.
        return AppDriver.follow(AppDriver.follow(login, SplashPage.class), DashboardPage.class);
    }

    @Test
    public void studentSendsAnAnswerFileAndTheTeacherReadsIt() throws Exception {
        AssignmentsPage page = AppDriver.openTile(AppDriver.signIn("student", "student123"), "Assignments", AssignmentsPage.class);
        // Before answering, the student sees a download button but no view button.
        assertEquals(View.GONE, row(page, "English - Short story").findViewById(R.id.view_btn).getVisibility());
        assertEquals(View.VISIBLE, row(page, "English - Short story").findViewById(R.id.download_button).getVisibility());
        row(page, "English - Short story").findViewById(R.id.assignment_apply).performClick();
        ShadowActivity.IntentForResult picker = pickerStarted(page);
        // Applying opens the system content picker for a file.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        byte[] answer = "Once upon a time.".getBytes(StandardCharsets.UTF_8);
        // The answer is written to a real file, so that its bytes can later be compared with the
        // teacher's download.
        File chosen = new File(page.getFilesDir(), "story.txt");
        Files.write(chosen.toPath(), answer);
        // Delivers the chosen file as if the picker had returned it, which opens a dialog asking
        // for notes.
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        Dialog notes = ShadowDialog.getLatestDialog();
        ((EditText) notes.findViewById(R.id.input)).setText("My story");
        ((AlertDialog) notes).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.idleUntil(() -> "Your answer was submitted".equals(ShadowToast.getTextOfLatestToast())));

        // A teacher account then opens the same assignment.
        AssignmentsPage staff = AppDriver.openTile(logOutAndSignIn(page, "teacher2", "teacher123"), "Assignments", AssignmentsPage.class);
        row(staff, "English - Short story").findViewById(R.id.view_btn).performClick();
        ControlActivity answers = AppDriver.follow(staff, ControlActivity.class);
        ListView list = answers.findViewById(R.id.control_list);
        // The answers list loads asynchronously; exactly one answer, the student's, is expected.
        assertTrue(AppDriver.idleUntil(() -> ((DataPage) answers.fragment).answers.size() == 1));
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("Ali Hassan", ((TextView) item.findViewById(R.id.title)).getText().toString());
        // The row shows the student's name and the notes typed into the dialog.
        assertEquals("My story", ((TextView) item.findViewById(R.id.details)).getText().toString());
        item.findViewById(R.id.download_button).performClick();
        String name = ((DataPage) answers.fragment).answers.get(0).fileName;
        assertTrue(AppDriver.idleUntil(() -> ("File Downloaded: " + name).equals(ShadowToast.getTextOfLatestToast())));
        File saved = new File(answers.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        // The download is saved under the external Downloads files folder using the answer's file
        // name, and it must match the uploaded bytes exactly.
        assertArrayEquals(answer, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void anAssignmentPastItsDeadlineTakesNoAnswer() throws Exception {
        AssignmentsPage page = AppDriver.openTile(AppDriver.signIn("student", "student123"), "Assignments", AssignmentsPage.class);
        // This past-deadline assignment has no download button.
        assertEquals(View.GONE, row(page, "Mathematics - Multiplication table").findViewById(R.id.download_button).getVisibility());
        row(page, "Mathematics - Multiplication table").findViewById(R.id.assignment_apply).performClick();
        assertTrue(AppDriver.idleUntil(() -> "The deadline has passed".equals(ShadowToast.getTextOfLatestToast())));
        // Applying shows the deadline toast and never starts the file picker.
        assertNull(pickerStarted(page));
    }
}
