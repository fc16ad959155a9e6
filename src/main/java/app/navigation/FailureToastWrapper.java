/*
 * Handles a failed leaderboard request on the UI thread by hiding the UpdateResponseCallback's
 * wait dialog and showing a long toast. The toast text depends on whether the error is a
 * ConnectException. The context is the LeaderboardSender's activity, reached through the callback,
 * in either branch.
 */
package app.navigation;

import android.widget.Toast;

import java.io.IOException;
import java.net.ConnectException;

public class FailureToastWrapper implements Runnable {
   public final IOException error;
   public final UpdateResponseCallback owner;

   public FailureToastWrapper(UpdateResponseCallback owner, IOException error) {
      this.owner = owner;
      this.error = error;
   }

   @Override
   public void run() {
      owner.dialog.hide();
      Toast.makeText(
        error instanceof ConnectException
          ? owner.owner.activity
          : owner.owner.activity,
        AppUtils.translate(error instanceof ConnectException
            ? "noConnection"
            : "errorOccurred",
          error instanceof ConnectException
            ? "No Internet Connection"
            : "Error Occurred"),
        Toast.LENGTH_LONG)
        .show();
   }
}
