/*
 * Sits between an input dialog and the network. onInput shows a wait dialog, builds an OkHttp
 * client with a 7-second connect timeout, and enqueues the POST with an UpdateResponseCallback
 * holding this sender and the dialog. The callback side later reads activity and refresh from this
 * object, so both must stay usable until the reply arrives.
 */
package app.navigation;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Sends the entered value as the "isLeaderBoard" form field with a bearer token, then runs the
 * list's refresh once it is saved. Nothing is sent when there is no token.
 */
public final class LeaderboardSender implements InputDialogWrapper.InputCallback {
   public final Activity activity;
   public final String url;
   /**
    * Invoked with a null view after a successful save, so the listener must not depend on its
    * argument.
    */
   public final View.OnClickListener refresh;
   public SharedPreferences preferences;

   public LeaderboardSender(Activity activity, String url, View.OnClickListener refresh) {
      this.activity = activity;
      this.url = url;
      this.refresh = refresh;
   }

   @Override
   public void onInput(CharSequence input) {
      final String token = AppUtils.getToken(activity);
      if (token != null) {
         final SweetAlertDialog dialog = new SweetAlertDialog(activity, 5);
         dialog.setTitleText(AppUtils.translate("pleaseWait", "Please Wait"));
         dialog.setCanceledOnTouchOutside(true);
         try {
            dialog.show();
         } catch (Exception ignored) {
         }
         preferences = PreferenceManager.getDefaultSharedPreferences(activity);
         final FormBody.Builder formBuilder = new FormBody.Builder();
         // String.valueOf turns a null input into the text "null" rather than failing.
         formBuilder.add("isLeaderBoard", String.valueOf(input));
         final OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
         clientBuilder.connectTimeout(7L, TimeUnit.SECONDS);
         final OkHttpClient client = clientBuilder.build();
         final Request.Builder builder = new Request.Builder();
         builder.addHeader("Authorization", "Bearer " + token);
         builder.url(url);
         builder.post(formBuilder.build());
         client.newCall(builder.build())
           .enqueue(new UpdateResponseCallback(this, dialog));
      }
   }
}
