/*
 * Resets the submit button on the PickerHostFragment reached through the failed
 * ExamRequestCallback's owner, then reports the IOException. A ConnectException gives a
 * no-connection toast; anything else shows its message, or the fallback code 5012.
 */
package app.ui.handlers;

import android.widget.Toast;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class SyncErrorRunnable implements Runnable {
    public final IOException error;
    public final ExamRequestCallback task;

    public SyncErrorRunnable(ExamRequestCallback task, IOException e) {
        this.task = task;
        this.error = e;
    }
    @Override
    public void run() {
        // The button is re-enabled before the failure is reported, so another submit is possible
        // once the toast or error code appears.
        PickerHostFragment.getSubmitButton(this.task.owner.host).setEnabled(true);
        PickerHostFragment.getSubmitButton(this.task.owner.host).setProgress(-1);
        if (this.error instanceof ConnectException) {
            Toast.makeText(this.task.owner.host.getContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
            return;
        }
        if (AppUtils.hasText(this.error.getMessage())) {
            this.task.owner.host.showErrorCode(this.error.getMessage());
        } else {
            this.task.owner.host.showErrorCode("5012");
        }
    }
}
