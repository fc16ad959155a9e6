package app.navigation;

import android.widget.Toast;

import com.qateralnada.iraqna.R;

import c.b.a.o_2;
import d.j.c.v;
import d.j.c.x;
import o.P;

public class DeleteResponseRunnable implements Runnable {
   public final P response;
   public final String body;
   public final ActivityResponseCallback owner;

   public DeleteResponseRunnable(ActivityResponseCallback owner,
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
         // below then shows a second toast, so a bad body shows two.
         try {
            resultJson = jsonHelper.a(body).h();
         } catch (Exception parseError) {
            Toast.makeText(
              owner.activity,
              AppUtils.getLocalizedString("errorOccurred", "Error Occurred"),
              Toast.LENGTH_LONG).show();
         }
         if (resultJson == null) {
            Toast.makeText(
              owner.activity,
              AppUtils.getLocalizedString("errorOccurred", "Error Occurred"),
              Toast.LENGTH_LONG).show();
            return;
         }

         String message;
         int requestState;
         // Only the exact status "success" picks state 2 and the server's message. Anything else
         // picks state 1 and the local delete_failed string.
         if (AppUtils.getJsonString(resultJson, "status").equals("success")) {
            requestState = 2;
            message = AppUtils.getJsonString(resultJson, "message");
         } else {
            requestState = 1;
            message = owner.activity.getResources().getString(R.string.delete_failed);
         }
         resultDialog = new o_2(owner.activity, requestState);
         resultDialog.d(message);
         resultDialog.setCanceledOnTouchOutside(true);
      } catch (Exception e) {
         Toast.makeText(
           owner.activity,
           AppUtils.getLocalizedString("errorOccurred", "Error Occurred"),
           Toast.LENGTH_LONG).show();
         return;
      }
      // Runs apart from the block above so a failure to show the dialog is swallowed without a
      // toast. The wait dialog is hidden before the result is shown.
      try {
         owner.dialog.hide();
         resultDialog.show();
      } catch (Exception ignored) {
      }
   }
}
