package app.navigation;

import android.widget.Toast;

import java.io.IOException;

import c.b.a.o_2;
import o.P;
import o.i_2;
import o.j_2;

/**
 * Callback for the leaderboard update. Failures post a toast to the UI thread.
 */
public class UpdateResponseCallback implements j_2 {
   public final LeaderboardSender owner;
   public final o_2 dialog;

   public UpdateResponseCallback(LeaderboardSender owner, o_2 dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void a(i_2 call, IOException e) {
      owner.activity.runOnUiThread(new FailureToastWrapper(this, e));
   }

   @Override
   public void a(i_2 call, P response) {
      String body;
      try {
         // When the body cannot be read, or is null, the toast is built directly on the callback
         // thread.
         body = response.a().e();
      } catch (Exception e) {
         Toast.makeText(
           owner.activity,
           AppUtils.getLocalizedString("errorOccurred", "Error Occurred"),
           Toast.LENGTH_LONG
         ).show();
         return;
      }
      if (body != null)
         owner.activity.runOnUiThread(new UpdateResponseRunnable(this, response, body));
      else
         Toast.makeText(
           owner.activity,
           AppUtils.getLocalizedString("errorOccurred", "Error Occurred"),
           Toast.LENGTH_LONG
         ).show();
   }
}
