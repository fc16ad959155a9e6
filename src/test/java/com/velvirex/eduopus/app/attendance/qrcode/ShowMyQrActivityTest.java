/*
 * Runs the QR attendance flow across two roles in one app session. The student's screen shows a QR
 * code, and the test decodes it from the view's bitmap. The test then logs out through the drawer
 * and signs in as the teacher. The scanner gets codes through handleResult, so no camera frames
 * are needed: a code for someone else is refused and the decoded student code is accepted. Finally
 * the student signs back in and sees today's record marked present, proving the scan was stored on
 * the server.
 */
package com.velvirex.eduopus.app.attendance.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.qateralnada.iraqna.R;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.velvirex.eduopus.app.DashboardPage;
import com.velvirex.eduopus.app.LoginPage;
import com.velvirex.eduopus.app.SplashPage;
import com.velvirex.eduopus.app.StudentAttendancePage;
import com.velvirex.eduopus.run.AppDriver;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.time.LocalDate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShowMyQrActivityTest {
    @Rule
    public final AppDriver driver = new AppDriver();

    /**
     * Both QR cards sit inside the grid's first item, so that item is built and the view with the
     * given id is tapped.
     */
    private static void tapCard(DashboardPage dashboard, int id) {
        GridViewWithHeaderAndFooter grid = dashboard.findViewById(R.id.stats_grid);
        grid.getAdapter().getView(0, null, grid).findViewById(id).performClick();
    }

    /**
     * Copies the bitmap's pixels into an ARGB array, wraps them as a luminance source and inverts
     * it before binarizing, so the reader sees light and dark swapped. Throws if no QR code is
     * found.
     */
    private static String decode(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels).invert()))).getText();
    }

    /**
     * Opens the scanner from the teacher's card, then passes the code to handleResult as a QR_CODE
     * result in place of a camera read. It returns the result activity the scanner starts.
     */
    private static FullScannerResultActivity scan(DashboardPage dashboard, String code) throws Exception {
        tapCard(dashboard, R.id.qr_take_attendance);
        FullScannerFragmentActivity scanner = AppDriver.follow(dashboard, FullScannerFragmentActivity.class);
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.QR_CODE));
        return AppDriver.follow(scanner, FullScannerResultActivity.class);
    }

    /** Logs out through the drawer and signs in again on the login page it opens. */
    private static DashboardPage switchUser(DashboardPage dashboard, String user, String password) throws Exception {
        dashboard.findViewById(R.id.head_drawer_toggle).performClick();
        dashboard.findViewById(R.id.logout).performClick();
        LoginPage login = AppDriver.follow(dashboard, LoginPage.class);
        ((FloatingLabelEditText) login.findViewById(R.id.login_username)).setInputWidgetText(user);
        ((FloatingLabelEditText) login.findViewById(R.id.login_password)).setInputWidgetText(password);
        login.findViewById(R.id.login_sign_in).performClick();
        // Signing in passes through SplashPage, which then starts the dashboard, so two follows
        // are needed.
        return AppDriver.follow(AppDriver.follow(login, SplashPage.class), DashboardPage.class);
    }

    @Test
    public void studentShowsTheirCodeAndTheTeachersScanMarksThemPresent() throws Exception {
        DashboardPage student = AppDriver.signIn("student", "student123");
        tapCard(student, R.id.qr_show_qr);
        ShowMyQrActivity mine = AppDriver.follow(student, ShowMyQrActivity.class);
        // The QR bitmap is produced asynchronously, so the test waits until the image holds a
        // BitmapDrawable before decoding it.
        assertTrue(AppDriver.idleUntil(() -> mine.qrImageView.getDrawable() instanceof BitmapDrawable));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.fragment_content).getVisibility());
        assertEquals("Ali Hassan", mine.fullNameView.getText().toString());
        String code = decode(mine.qrImageView);
        // The decoded text is kept as the code the teacher scans later.
        assertEquals("ATT-4-student", code);

        DashboardPage teacher = switchUser(student, "teacher", "teacher123");
        // Camera permission is granted only now, before the teacher opens the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A code whose last part does not match the student is refused: the message reads "Error
        // Occurred" and the button reads "Try Again".
        FullScannerResultActivity refused = scan(teacher, "ATT-4-someoneelse");
        assertTrue(AppDriver.idleUntil(() -> "Try Again".contentEquals(refused.searchButton.getText())));
        assertEquals("Error Occurred", refused.messageView.getText().toString());
        // Scanning the student's own decoded code saves attendance, and the button changes to "Go
        // back".
        FullScannerResultActivity accepted = scan(teacher, code);
        assertTrue(AppDriver.idleUntil(() -> "Go back".contentEquals(accepted.searchButton.getText())));
        assertEquals("Attendance Saved", accepted.messageView.getText().toString());

        // Switching back to the student and reopening Attendance reloads the list, which now holds
        // a third row.
        StudentAttendancePage seen = AppDriver.openTile(switchUser(teacher, "student", "student123"), "Attendance", StudentAttendancePage.class);
        assertTrue(AppDriver.idleUntil(() -> StudentAttendancePage.getAttendanceList(seen).size() == 3));
        ListView list = seen.findViewById(R.id.student_attendance_view_list);
        View today = list.getAdapter().getView(2, null, list);
        // The scanned record comes last, at position 2, with today's date and the status
        // "Present".
        assertEquals(LocalDate.now().toString(), ((TextView) today.findViewById(R.id.row_title)).getText().toString());
        assertEquals("Present", ((TextView) today.findViewById(R.id.row_sub_title1)).getText().toString());
    }
}
