/*
 * Runs on the attendance page after an IOException from its attendance load and turns the failure
 * into feedback for the user. It hides the loading bar first. A ConnectException ends with a
 * no-connection toast, while any other IOException counts one more attempt, shows that number and
 * starts the load again.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.AttendancePage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class AttendanceErrorRunnable implements Runnable {
    public final AttendanceResponseCallback loader;
    public final IOException error;

    public AttendanceErrorRunnable(AttendanceResponseCallback loader, IOException error) {
        this.loader = loader;
        this.error = error;
    }

    @Override
    public void run() {
        AttendancePage.getLoadingBar(loader.page).setVisibility(View.INVISIBLE);
        // A connection failure stops after the toast, so only other IOExceptions reach the attempt
        // counter and reload below.
        if (error instanceof ConnectException) {
            Toast.makeText(loader.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
            return;
        }
        AttendancePage.incrementAttempt(loader.page);
        Toast.makeText(loader.page, "Please wait we trying to reload classes, Attempt : " + AttendancePage.getAttempt(loader.page), Toast.LENGTH_LONG).show();
        loader.page.loadAttendance();
    }
}
