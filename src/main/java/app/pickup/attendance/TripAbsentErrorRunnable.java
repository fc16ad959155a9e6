/*
 * Runs on the UI thread after the absence request fails with an IOException. It resets the submit
 * button and shows a generic error toast. A ConnectException then adds a no-connection toast. Any
 * other exception goes to showError with its message, or with code 5012 when the message has no
 * text.
 */
package app.pickup.attendance;

import android.widget.Toast;

import com.velvirex.eduopus.app.pickup.controllers.TripAbsentApplyActivity;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class TripAbsentErrorRunnable implements Runnable {

    public final TripAbsentCallback callback;
    public final IOException error;

    public TripAbsentErrorRunnable(TripAbsentCallback callback, IOException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        // Progress -1 with the button enabled puts the submit button back into a state where the
        // user can retry.
        TripAbsentApplyActivity.getSubmitButton(this.callback.holder.activity).setProgress(-1);
        TripAbsentApplyActivity.getSubmitButton(this.callback.holder.activity).setEnabled(true);
        // show message error occurred
        Toast.makeText(this.callback.holder.activity, AppUtils.translate("errorOccurred", "Error Occurred"),
                Toast.LENGTH_LONG).show();
        // check if request raised network connection error
        if (this.error instanceof ConnectException) {
            // show message no connection
            Toast.makeText(this.callback.holder.activity.getBaseContext(), AppUtils.translate("noConnection",
                    "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            // show error based on occurrence
            this.callback.holder.activity.showError(
                    AppUtils.hasText(this.error.getMessage()) ? this.error.getMessage() : "5012"
            );
        }
    }

}
