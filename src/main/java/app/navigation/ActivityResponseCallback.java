/*
 * Receives the outcome of an OkHttp call off the main thread and moves all handling to the
 * activity's UI thread. Network failures go to FailureToastRunnable, and a readable body goes to
 * DeleteResponseRunnable together with the response. An unreadable body ends in a generic error
 * toast.
 */
package app.navigation;

import android.app.Activity;
import android.widget.Toast;

import java.io.IOException;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public final class ActivityResponseCallback implements Callback {
   public final Activity activity;
   /**
    * Read by FailureToastRunnable and DeleteResponseRunnable, which call hide on it.
    */
   public final SweetAlertDialog dialog;

   public ActivityResponseCallback(
     Activity activity,
     SweetAlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      activity.runOnUiThread(new FailureToastRunnable(this, e));
   }

   @Override
   public void onResponse(Call call, Response response) {
      String body;
      try {
         // Reading the body can throw. In that case, as on a null body, the toast is posted to the
         // UI thread.
         body = response.body().string();
      } catch (Exception e) {
         activity.runOnUiThread(() -> Toast.makeText(
           activity,
           AppUtils.translate("errorOccurred", "Error Occurred"),
           Toast.LENGTH_LONG
         ).show());
         return;
      }
      // The response is passed on so the runnable can check its status code on the UI thread.
      if (body != null)
         activity.runOnUiThread(new DeleteResponseRunnable(this, response, body));
      else
         activity.runOnUiThread(() -> Toast.makeText(
           activity,
           AppUtils.translate("errorOccurred", "Error Occurred"),
           Toast.LENGTH_LONG
         ).show());
   }
}
