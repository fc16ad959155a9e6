/*
 * Acts as the OkHttp callback for the leaderboard request. A failure posts a FailureToastWrapper,
 * a readable body posts an UpdateResponseRunnable with the response, and an unreadable body posts
 * a generic error toast. All of this work runs on the activity's UI thread.
 */
package app.navigation;

import android.widget.Toast;

import java.io.IOException;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class UpdateResponseCallback implements Callback {
   public final LeaderboardSender owner;
   /**
    * The wait dialog shown by LeaderboardSender, which FailureToastWrapper and
    * UpdateResponseRunnable hide.
    */
   public final SweetAlertDialog dialog;

   public UpdateResponseCallback(LeaderboardSender owner, SweetAlertDialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      // OkHttp calls this on a background thread, so the toast work is posted to the UI thread.
      owner.activity.runOnUiThread(new FailureToastWrapper(this, e));
   }

   @Override
   public void onResponse(Call call, Response response) {
      String body;
      try {
         // When the body cannot be read, as on a null body, the toast is posted to the UI thread.
         body = response.body().string();
      } catch (Exception e) {
         owner.activity.runOnUiThread(() -> Toast.makeText(
           owner.activity,
           AppUtils.translate("errorOccurred", "Error Occurred"),
           Toast.LENGTH_LONG
         ).show());
         return;
      }
      if (body != null)
         owner.activity.runOnUiThread(new UpdateResponseRunnable(this, response, body));
      else
         owner.activity.runOnUiThread(() -> Toast.makeText(
           owner.activity,
           AppUtils.translate("errorOccurred", "Error Occurred"),
           Toast.LENGTH_LONG
         ).show());
   }
}
