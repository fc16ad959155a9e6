/*
 * Runs on the UI thread with a response and its already read body, and turns them into user
 * feedback. A non-2xx response, a body that is not a JSON object, or any exception while building
 * the result ends in an error toast. Otherwise a result dialog is built from the "status" and
 * "message" fields. The wait dialog held by the owning ActivityResponseCallback is hidden just
 * before the result dialog appears.
 */
package app.navigation;

import android.widget.Toast;

import com.qateralnada.iraqna.R;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.Response;

public class DeleteResponseRunnable implements Runnable {
   public final Response response;
   public final String body;
   public final ActivityResponseCallback owner;

   public DeleteResponseRunnable(ActivityResponseCallback owner,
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
              owner.activity,
              AppUtils.translate("errorOccurred", "Error Occurred"),
              Toast.LENGTH_LONG).show();
            return;
         }

         final JsonParser jsonHelper = new JsonParser();
         JsonObject resultJson = null;
         try {
            // Gson throws when the body is not valid JSON or its root is not an object; for
            // example, a body of [] parses but fails at getAsJsonObject.
            resultJson = jsonHelper.parse(body).getAsJsonObject();
         } catch (Exception parseError) {
            Toast.makeText(
              owner.activity,
              AppUtils.translate("errorOccurred", "Error Occurred"),
              Toast.LENGTH_LONG).show();
         }
         if (resultJson == null) {
            Toast.makeText(
              owner.activity,
              AppUtils.translate("errorOccurred", "Error Occurred"),
              Toast.LENGTH_LONG).show();
            return;
         }

         String message;
         int requestState;
         // For example, {"status":"success","message":"Deleted"} gives type 2 titled Deleted,
         // while any other status gives type 1 titled with the delete_failed string resource.
         if (JsonUtils.getString(resultJson, "status").equals("success")) {
            requestState = 2;
            message = JsonUtils.getString(resultJson, "message");
         } else {
            requestState = 1;
            message = owner.activity.getResources().getString(R.string.delete_failed);
         }
         resultDialog = new SweetAlertDialog(owner.activity, requestState);
         resultDialog.setTitleText(message);
         resultDialog.setCanceledOnTouchOutside(true);
      } catch (Exception e) {
         Toast.makeText(
           owner.activity,
           AppUtils.translate("errorOccurred", "Error Occurred"),
           Toast.LENGTH_LONG).show();
         return;
      }
      // Hiding and showing come last, and an exception in either is swallowed rather than thrown
      // on the UI thread.
      try {
         owner.dialog.hide();
         resultDialog.show();
      } catch (Exception ignored) {
      }
   }
}
