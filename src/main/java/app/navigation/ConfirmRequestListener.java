package app.navigation;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import c.b.a.o_2;
import o.A;
import o.I;
import o.L;

/**
 * Listener for the confirm dialog: on confirm it hides that dialog and, only when an auth token
 * exists, sends the authorized request to url. With no token nothing is sent and no message is
 * shown.
 */
public final class ConfirmRequestListener implements o_2.a_2 {
   public final o_2 dialog;
   public final Activity activity;
   public final String url;

   public ConfirmRequestListener(o_2 confirmDialog, Activity activity, String url) {
      this.dialog = confirmDialog;
      this.activity = activity;
      this.url = url;
   }

   @Override
   public void a(o_2 senderDialog) {
      dialog.hide();
      final String token = AppUtils.getAuthToken(activity);
      if (token != null) {
         final o_2 waitDialog = new o_2(activity, 5);
         waitDialog.d(AppUtils.getLocalizedString("pleaseWait", "Please Wait"));
         // The wait dialog is closed later by the result runnable through owner.dialog. If the
         // request fails, nothing in the shown code hides it.
         waitDialog.setCanceledOnTouchOutside(true);
         try {
            waitDialog.show();
         } catch (Exception ignored) {
         }
         final I.a_2 clientBuilder = new I().q();
         // Sets a 7 second timeout on the client built here, which is used for this one request
         // only.
         clientBuilder.a(7L, TimeUnit.SECONDS);
         final I client = clientBuilder.a();
         final L.a_2 builder = new L.a_2();
         builder.a("Authorization", "Bearer " + token);
         builder.b(url);
         final A.a_2 formBuilder = new A.a_2();
         // Attaches the body from an empty form builder.
         builder.a(formBuilder.a());
         client.a(builder.a()).a(new DeleteCallback(this, waitDialog));
      }
   }
}
