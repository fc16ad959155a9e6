package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.models.UserModel;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.InputDialogWrapper;

import java.util.concurrent.TimeUnit;

import o.F;
import o.I;
import o.L;
import o.O;

import q.c.a_2;
import q.c.d_2;

public class SendMessageListener implements InputDialogWrapper.InputCallback {

    public final SearchUserClickListener owner;
    public final UserModel user;

    public SendMessageListener(SearchUserClickListener owner, UserModel user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void onInput(CharSequence input) {
        String token = AppUtils.getToken(owner.view.getBaseContext());
        if (token != null) {
            Toast.makeText(owner.view.getBaseContext(), "Sending...", Toast.LENGTH_LONG).show();
            d_2 jsonObject = new d_2();
            a_2 jsonArray = new a_2();
            try {
                jsonObject.a("message", String.valueOf(input));
                jsonArray.a(user.a);
                jsonObject.a("rcpt_ids", jsonArray);
            } catch (Exception ignored) {
            }
            O formBody = O.a(F.a("application/json"), jsonObject.toString());
            I.a_2 clientBuilder = new I().q();
            clientBuilder.a(7L, TimeUnit.SECONDS);
            I client = clientBuilder.a();
            L.a_2 requestBuilder = new L.a_2();
            requestBuilder.a("Authorization", "Bearer " + token);
            requestBuilder.b(App.getApiUrl() + ApiConfig.sendMessageUrl);
            requestBuilder.a(formBody);
            client.a(requestBuilder.a()).a(new SearchUserCallback(this));
        }
    }

}
