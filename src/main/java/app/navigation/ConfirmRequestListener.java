/*
 * Handles the confirm button of a confirmation dialog by hiding that dialog. Only when a stored
 * token exists does it show a wait dialog and send an empty POST form to the URL with a bearer
 * token. The reply is handled asynchronously by a DeleteCallback built from this listener and the
 * wait dialog. Without a token, the click only hides the confirmation dialog.
 */
package app.navigation;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ConfirmRequestListener implements SweetAlertDialog.OnSweetClickListener {
   public final SweetAlertDialog dialog;
   public final Activity activity;
   public final String url;

   /**
    * The confirmation dialog is kept as dialog, and onClick hides this one rather than the sender
    * it receives.
    */
   public ConfirmRequestListener(SweetAlertDialog confirmDialog, Activity activity, String url) {
      this.dialog = confirmDialog;
      this.activity = activity;
      this.url = url;
   }

   @Override
   public void onClick(SweetAlertDialog senderDialog) {
      dialog.hide();
      final String token = AppUtils.getToken(activity);
      if (token != null) {
         final SweetAlertDialog waitDialog = new SweetAlertDialog(activity, 5);
         waitDialog.setTitleText(AppUtils.translate("pleaseWait", "Please Wait"));
         // The wait dialog is closed later by the result runnable, or by the failure toast when
         // the request fails.
         waitDialog.setCanceledOnTouchOutside(true);
         // A failure to show the wait dialog is ignored, so the request is still sent.
         try {
            waitDialog.show();
         } catch (Exception ignored) {
         }
         final OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
         clientBuilder.connectTimeout(7L, TimeUnit.SECONDS);
         final OkHttpClient client = clientBuilder.build();
         final Request.Builder builder = new Request.Builder();
         builder.addHeader("Authorization", "Bearer " + token);
         builder.url(url);
         final FormBody.Builder formBuilder = new FormBody.Builder();
         builder.post(formBuilder.build());
         client.newCall(builder.build()).enqueue(new DeleteCallback(this, waitDialog));
      }
   }
}
