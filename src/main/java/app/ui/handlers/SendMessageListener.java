/*
 * Sends the text typed in the dialog to one user. It builds a JSON body with the text and a
 * one-element rcpt_ids array, posts it with the saved bearer token to the send-message endpoint,
 * and lets SearchUserCallback handle the reply.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.models.UserModel;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.InputDialogWrapper;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class SendMessageListener implements InputDialogWrapper.InputCallback {

    public final SearchUserClickListener owner;
    // The same click listener, as SearchUserCallback and its runnables name it
    public final SearchUserClickListener parent, holder;
    public final UserModel user;

    public SendMessageListener(SearchUserClickListener owner, UserModel user) {
        this.owner = owner;
        this.parent = this.holder = owner;
        this.user = user;
    }

    @Override
    public void onInput(CharSequence input) {
        // Without a saved token nothing is sent and no toast is shown.
        String token = AppUtils.getToken(owner.view.getBaseContext());
        if (token != null) {
            Toast.makeText(owner.view.getBaseContext(), "Sending...", Toast.LENGTH_LONG).show();
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // If a put throws, the request still goes out with the fields set up to that point.
            try {
                jsonObject.put("message", String.valueOf(input));
                // The array holds only user.a, so each call sends to exactly one recipient.
                jsonArray.put(user.a);
                jsonObject.put("rcpt_ids", jsonArray);
            } catch (Exception ignored) {
            }
            // Sent as a raw JSON body, unlike the form posts in the attendance handler.
            RequestBody formBody = RequestBody.create(MediaType.parse("application/json"), jsonObject.toString());
            OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
            // Only the connect timeout is set; the other timeouts keep the OkHttp defaults.
            clientBuilder.connectTimeout(7L, TimeUnit.SECONDS);
            OkHttpClient client = clientBuilder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.addHeader("Authorization", "Bearer " + token);
            requestBuilder.url(App.getApiUrl() + ApiConfig.sendMessageUrl);
            requestBuilder.post(formBody);
            // Enqueued, so the reply comes later on a background thread.
            client.newCall(requestBuilder.build()).enqueue(new SearchUserCallback(this));
        }
    }

}
