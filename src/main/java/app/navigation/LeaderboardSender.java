package app.navigation;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.concurrent.TimeUnit;

import c.b.a.o_2;
import o.A;
import o.I;
import o.L;

/**
 * Sends the entered value as the "isLeaderBoard" form field with a bearer token. Nothing is sent
 * when there is no token.
 */
public final class LeaderboardSender implements U.c_2 {
   public final Activity activity;
   public final String url;
   public SharedPreferences preferences;

   public LeaderboardSender(Activity activity, String url) {
      this.activity = activity;
      this.url = url;
   }

   @Override
   public void a(CharSequence input) {
      final String token = AppUtils.getAuthToken(activity);
      if (token != null) {
         final o_2 dialog = new o_2(activity, 5);
         dialog.d(AppUtils.getLocalizedString("pleaseWait", "Please Wait"));
         dialog.setCanceledOnTouchOutside(true);
         try {
            dialog.show();
         } catch (Exception ignored) {
         }
         // The preferences field is assigned here but not read in this class.
         preferences = PreferenceManager.getDefaultSharedPreferences(activity);
         final A.a_2 formBuilder = new A.a_2();
         // String.valueOf turns a null input into the text "null" instead of throwing.
         formBuilder.a("isLeaderBoard", String.valueOf(input));
         final I.a_2 clientBuilder = new I().q();
         // Uses a 7 second timeout for this request's client.
         clientBuilder.a(7L, TimeUnit.SECONDS);
         final I client = clientBuilder.a();
         final L.a_2 builder = new L.a_2();
         builder.a("Authorization", "Bearer " + token);
         builder.b(url);
         builder.a(formBuilder.a());
         client.a(builder.a())
           .a(new UpdateResponseCallback(this, dialog));
      }
   }
}
