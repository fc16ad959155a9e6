/*
 * Runs on the UI thread after a delete request fails with an IOException. It hides the owner's
 * progress dialog, then shows a long toast saying there is no connection when the cause is a
 * ConnectException, and a generic error otherwise.
 */
package app.navigation;

import android.widget.Toast;

import java.io.IOException;
import java.net.ConnectException;

public class ConnectionErrorToast implements Runnable {
    public final DeleteCallback parent;
    public final IOException exception;

    public ConnectionErrorToast(DeleteCallback parent, IOException exception) {
        this.parent = parent;
        this.exception = exception;
    }

    @Override
    public void run() {
        parent.progressDialog.hide();
        if (exception instanceof ConnectException) {
            Toast.makeText(parent.owner.activity,
                    AppUtils.translate("noConnection", "No Internet Connection"),
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(parent.owner.activity,
                    AppUtils.translate("errorOccurred", "Error Occurred"),
                    Toast.LENGTH_LONG).show();
        }
    }
}
