/*
 * Runs on the UI thread when the staff attendance request fails before any answer arrives. It
 * reaches the page through its callback's owner.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.StaffAttendancePage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

/**
 * Failure of the staff attendance request: the submit button leaves its progress state and the
 * reason is shown.
 */
public class NewsFailTask implements Runnable {
    public final StaffAttendanceCallback owner;
    public final IOException error;

    public NewsFailTask(StaffAttendanceCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        StaffAttendancePage page = owner.owner.page;
        // Only a refused connection resets the submit button here, setting progress to -1 and
        // enabling it again, and shows the no-connection toast. Other failures pass their message,
        // or 5012 when it is empty, to the page's showError.
        if (error instanceof ConnectException) {
            StaffAttendancePage.getSubmitButton(page).setProgress(-1);
            StaffAttendancePage.getSubmitButton(page).setEnabled(true);
            Toast.makeText(page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            page.showError(AppUtils.hasText(error.getMessage()) ? error.getMessage() : "5012");
        }
    }
}
