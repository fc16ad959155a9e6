/*
 * Runnable that reports a failed homework-add request. It hides the activity's progress bar, then
 * shows a long toast chosen by whether the IOException was a connection failure.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.HomeworkAddNew;
import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class HomeworkAddErrorTask implements Runnable {
    public final HomeworkAddCallback host;
    public final IOException error;

    public HomeworkAddErrorTask(HomeworkAddCallback host, IOException error) {
        this.host = host;
        this.error = error;
    }

    @Override
    public void run() {
        HomeworkAddNew.getProgressBar(host.activity).setVisibility(View.INVISIBLE);
        // A ConnectException gets the no-connection message. Any other IOException gets the
        // generic error text, and its own message is ignored.
        if (error instanceof ConnectException) {
            Toast.makeText(host.activity.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(host.activity, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
        }
    }
}
