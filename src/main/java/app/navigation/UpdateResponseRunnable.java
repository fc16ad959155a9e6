package app.navigation;

import android.widget.Toast;

import c.b.a.o_2;
import d.j.c.v;
import d.j.c.x;
import o.P;

public class UpdateResponseRunnable implements Runnable {
   public final UpdateResponseCallback owner;
   public final P response;
   public final String body;

   public UpdateResponseRunnable(UpdateResponseCallback owner,
                                 P response,
                                 String body) {
      this.owner = owner;
      this.response = response;
      this.body = body;
   }

   @Override
   public void run() {
      o_2 resultDialog;
      try {
         // An unsuccessful response returns with no toast, and the wait dialog is not hidden.
         if (!response.v())
            return;

         final x jsonHelper = new x();
         v resultJson = null;
         // A parse failure shows a toast here and then leaves resultJson null. The null check
         // below then shows a second toast.
         try {
            resultJson = jsonHelper.a(body).h();
         } catch (Exception parseError) {
            Toast.makeText(
              owner.owner.activity,
              AppUtils.getLocalizedString("errorOccurred", "Error Occurred"),
              Toast.LENGTH_LONG).show();
         }
         if (resultJson == null) {
            Toast.makeText(
              owner.owner.activity,
              AppUtils.getLocalizedString("errorOccurred", "Error Occurred"),
              Toast.LENGTH_LONG).show();
            return;
         }

         String message;
         int requestState;
         // Unlike the delete flow, both outcomes use local strings, and the server message is
         // ignored. "success" gives state 2; anything else gives state 1.
         if (AppUtils.getJsonString(resultJson, "status").equals("success")) {
            requestState = 2;
            message = AppUtils.getLocalizedString("updatesSaved", "Updates Saved");
         } else {
            requestState = 1;
            message = AppUtils.getLocalizedString("errorOccurred", "Error Occurred");
         }
         resultDialog = new o_2(owner.owner.activity, requestState);
         resultDialog.d(message);
         resultDialog.setCanceledOnTouchOutside(true);
      } catch (Exception e) {
         Toast.makeText(
           owner.owner.activity,
           AppUtils.getLocalizedString("errorOccurred", "Error Occurred"),
           Toast.LENGTH_LONG).show();
         return;
      }
      // Any exception while hiding or showing is swallowed. The wait dialog is hidden before the
      // result dialog appears.
      try {
         owner.dialog.hide();
         resultDialog.show();
      } catch (Exception ignored) {
      }
   }
}
