/*
 * Runnable that reports a failed assignment-add request. It first hides the page's progress bar,
 * then shows a long toast whose text depends on the kind of IOException.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.AssignmentAddNew;
import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class AssignmentAddErrorTask implements Runnable {
    public final AssignmentCallback host;
    public final IOException error;

    public AssignmentAddErrorTask(AssignmentCallback host, IOException error) {
        this.host = host;
        this.error = error;
    }

    @Override
    public void run() {
        AssignmentAddNew.getProgressBar(host.page).setVisibility(View.INVISIBLE);
        // A ConnectException gets the no-connection message. Every other IOException gets the
        // generic error message, whatever its own message says.
        if (error instanceof ConnectException) {
            Toast.makeText(host.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(host.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
        }
    }
}
