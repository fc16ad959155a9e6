package app.navigation;

import android.app.Activity;
import android.widget.Toast;

import java.io.IOException;

import c.b.a.o_2;
import o.P;
import o.i_2;
import o.j_2;

/**
 * Request callback that hands its results to the UI thread.
 */
public final class ActivityResponseCallback implements j_2 {
   public final Activity activity;
   public final o_2 dialog;

   public ActivityResponseCallback(
     Activity activity,
     o_2 dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void a(i_2 call, IOException e) {
      // Runs on the request's callback thread, so the toast is posted to the UI thread.
      activity.runOnUiThread(new FailureToastRunnable(this, e));
   }

   @Override
   public void a(i_2 call, P response) {
      String body;
      try {
         // Reading the body can throw. In that case, and on a null body, the toast is built right
         // here on the callback thread rather than posted to the UI thread.
         body = response.a().e();
      } catch (Exception e) {
         Toast.makeText(
           activity,
           AppUtils.getLocalizedString("errorOccurred", "Error Occurred"),
           Toast.LENGTH_LONG
         ).show();
         return;
      }
      if (body != null)
         activity.runOnUiThread(new DeleteResponseRunnable(this, response, body));
      else
         Toast.makeText(
           activity,
           AppUtils.getLocalizedString("errorOccurred", "Error Occurred"),
           Toast.LENGTH_LONG
         ).show();
   }
}
