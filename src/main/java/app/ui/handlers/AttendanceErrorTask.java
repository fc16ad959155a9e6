/*
 * Restores the attendance screen after a failed request and reports the failure, run on the UI
 * thread with the IOException that ended the call. The page is reached through owner.owner.page.
 * Before any message is picked, the loading view is hidden, the process button is re-enabled and
 * its progress is reset to -1.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.AttendancePage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class AttendanceErrorTask implements Runnable {
    public final AttendanceCallback owner;
    public final IOException error;

    public AttendanceErrorTask(AttendanceCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        AttendancePage.getLoadingView(this.owner.owner.page).setVisibility(View.INVISIBLE);
        AttendancePage.getProcessButton(this.owner.owner.page).setEnabled(true);
        AttendancePage.getProcessButton(this.owner.owner.page).setProgress(-1);
        // A ConnectException only shows a localized toast. Any other error goes to showError with
        // the exception's message, or with code "5012" when that message has no text.
        if (this.error instanceof ConnectException) {
            Toast.makeText(this.owner.owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            AttendancePage page;
            String code;

            if (AppUtils.hasText(this.error.getMessage())) {
                page = this.owner.owner.page;
                code = this.error.getMessage();
            } else {
                page = this.owner.owner.page;
                code = "5012";
            }
            page.showError(code);
        }
    }
}
