/*
 * Turns the leaderboard reply into feedback on the UI thread. A non-2xx status, a body that does
 * not parse to a JSON object, or any exception while building the dialog ends in a long error
 * toast. Otherwise the "status" field chooses between a success dialog, shown after the sender's
 * refresh listener has run, and an error dialog. The wait dialog is hidden just before the result
 * dialog is shown.
 */
package app.navigation;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.Response;

public class UpdateResponseRunnable implements Runnable {
   public final UpdateResponseCallback owner;
   public final Response response;
   public final String body;

   public UpdateResponseRunnable(UpdateResponseCallback owner,
                                 Response response,
                                 String body) {
      this.owner = owner;
      this.response = response;
      this.body = body;
   }

   @Override
   public void run() {
      SweetAlertDialog resultDialog;
      try {
         // An unsuccessful response hides the wait dialog and shows a toast.
         if (!response.isSuccessful()) {
            owner.dialog.hide();
            Toast.makeText(
              owner.owner.activity,
              AppUtils.translate("errorOccurred", "Error Occurred"),
              Toast.LENGTH_LONG).show();
            return;
         }

         final JsonParser jsonHelper = new JsonParser();
         JsonObject resultJson = null;
         try {
            resultJson = jsonHelper.parse(body).getAsJsonObject();
         } catch (Exception parseError) {
            Toast.makeText(
              owner.owner.activity,
              AppUtils.translate("errorOccurred", "Error Occurred"),
              Toast.LENGTH_LONG).show();
         }
         if (resultJson == null) {
            Toast.makeText(
              owner.owner.activity,
              AppUtils.translate("errorOccurred", "Error Occurred"),
              Toast.LENGTH_LONG).show();
            return;
         }

         String message;
         int requestState;
         // For example, {"status":"success"} gives type 2 titled with the updatesSaved text, and
         // {"status":"failed"} gives type 1 with the errorOccurred text. No message field is read
         // here.
         if (JsonUtils.getString(resultJson, "status").equals("success")) {
            requestState = 2;
            message = AppUtils.translate("updatesSaved", "Updates Saved");
            // The refresh runs synchronously before the dialog is built; if it throws, the outer
            // catch shows the error toast and no result dialog appears.
            owner.owner.refresh.onClick(null);
         } else {
            requestState = 1;
            message = AppUtils.translate("errorOccurred", "Error Occurred");
         }
         resultDialog = new SweetAlertDialog(owner.owner.activity, requestState);
         resultDialog.setTitleText(message);
         resultDialog.setCanceledOnTouchOutside(true);
      } catch (Exception e) {
         Toast.makeText(
           owner.owner.activity,
           AppUtils.translate("errorOccurred", "Error Occurred"),
           Toast.LENGTH_LONG).show();
         return;
      }
      try {
         owner.dialog.hide();
         resultDialog.show();
      } catch (Exception ignored) {
      }
   }
}
