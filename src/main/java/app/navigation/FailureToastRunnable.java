/*
 * Runs on the UI thread after an ActivityResponseCallback failure: it hides the owner's dialog and
 * shows a long toast. A ConnectException picks the no-connection text, and any other IOException
 * picks the generic error text.
 */
package app.navigation;

import android.widget.Toast;

import java.io.IOException;
import java.net.ConnectException;

public class FailureToastRunnable implements Runnable {
   public final IOException error;
   public final ActivityResponseCallback owner;

   public FailureToastRunnable(ActivityResponseCallback owner, IOException error) {
      this.owner = owner;
      this.error = error;
   }

   @Override
   public void run() {
      owner.dialog.hide();
      Toast.makeText(
        owner.activity,
        AppUtils.translate(
          error instanceof ConnectException
            ? "noConnection"
            : "errorOccurred",
          error instanceof ConnectException
            ? "No Internet Connection"
            : "Error Occurred"),
        Toast.LENGTH_LONG).show();
   }
}
