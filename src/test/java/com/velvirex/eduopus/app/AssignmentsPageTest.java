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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AssignmentsPageTest {
    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() {
        driver.stop();
    }

    private static View row(AssignmentsPage page, int position) {
        ListView list = page.findViewById(R.id.assignments_view_list);
        return list.getAdapter().getView(position, null, list);
    }

    private static DashboardPage logOutAndSignIn(Activity page, String user, String password) throws Exception {
        page.findViewById(R.id.logout).performClick();
        LoginPage login = AppDriver.follow(page, LoginPage.class);
        ((FloatingLabelEditText) login.findViewById(R.id.login_username)).setInputWidgetText(user);
        ((FloatingLabelEditText) login.findViewById(R.id.login_password)).setInputWidgetText(password);
        login.findViewById(R.id.login_sign_in).performClick();
        return AppDriver.follow(AppDriver.follow(login, SplashPage.class), DashboardPage.class);
    }

    @Test
    public void studentSendsAnAnswerFileAndTheTeacherReadsIt() throws Exception {
        AssignmentsPage page = AppDriver.openTile(AppDriver.signIn("student", "student123"), "Assignments", AssignmentsPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.items.size() == 2));
        assertEquals(View.GONE, row(page, 0).findViewById(R.id.view_btn).getVisibility());
        row(page, 0).findViewById(R.id.assignment_apply).performClick();
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        assertTrue(AppDriver.idleUntil(() -> (picker[0] = shadowOf(page).getNextStartedActivityForResult()) != null));
        assertEquals(Intent.ACTION_GET_CONTENT, picker[0].intent.getAction());
        byte[] answer = "Once upon a time.".getBytes(StandardCharsets.UTF_8);
        File chosen = new File(page.getFilesDir(), "story.txt");
        Files.write(chosen.toPath(), answer);
        shadowOf(page).receiveResult(picker[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        Dialog notes = ShadowDialog.getLatestDialog();
        ((EditText) notes.findViewById(R.id.input)).setText("My story");
        ((AlertDialog) notes).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppDriver.idleUntil(() -> "Your answer was submitted".equals(ShadowToast.getTextOfLatestToast())));

        AssignmentsPage staff = AppDriver.openTile(logOutAndSignIn(page, "teacher2", "teacher123"), "Assignments", AssignmentsPage.class);
        assertTrue(AppDriver.idleUntil(() -> staff.items.size() > 0 && "Short story".equals(staff.items.get(0).title)));
        row(staff, 0).findViewById(R.id.view_btn).performClick();
        ControlActivity answers = AppDriver.follow(staff, ControlActivity.class);
        ListView list = answers.findViewById(R.id.control_list);
        assertTrue(AppDriver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1));
        View item = list.getAdapter().getView(0, null, list);
        assertEquals("Ali", ((TextView) item.findViewById(R.id.title)).getText().toString());
        assertEquals("My story", ((TextView) item.findViewById(R.id.details)).getText().toString());
        item.findViewById(R.id.download_button).performClick();
        File saved = new File(answers.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "story.txt");
        assertTrue(AppDriver.idleUntil(() -> "File Downloaded: story.txt".equals(ShadowToast.getTextOfLatestToast())));
        assertArrayEquals(answer, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void anAssignmentPastItsDeadlineTakesNoAnswer() throws Exception {
        AssignmentsPage page = AppDriver.openTile(AppDriver.signIn("student", "student123"), "Assignments", AssignmentsPage.class);
        assertTrue(AppDriver.idleUntil(() -> page.items.size() == 2));
        row(page, 1).findViewById(R.id.assignment_apply).performClick();
        assertTrue(AppDriver.idleUntil(() -> "The deadline has passed".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(page).getNextStartedActivityForResult());
    }
}
