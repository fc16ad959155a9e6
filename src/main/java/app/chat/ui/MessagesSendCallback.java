/*
 * Handles the reply to a message send from MessagesItemsActivity: the body is stored on the
 * activity through setRecipientId, and MessagesSendRunnable processes it on the UI thread.
 */
package app.chat.ui;

import android.widget.Toast;

import com.velvirex.eduopus.messages.MessagesItemsActivity;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import app.navigation.AppUtils;

public class MessagesSendCallback implements Callback {

    public final MessagesItemsActivity activity;

    public MessagesSendCallback(MessagesItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Same handling as the first-load failure, except that an exception without text shows
        // "5010".
        activity.runOnUiThread(() -> {
            activity.showErrorView();
            if (e instanceof ConnectException) {
                Toast.makeText(activity.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
                return;
            }
            if (AppUtils.hasText(e.getMessage())) {
                activity.showError(e.getMessage());
            } else {
                activity.showError("5010");
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        String authKey;
        try {
            // The body is read here because string() blocks and can be consumed only once. A
            // failed read shows "5001" and returns before the flag below is set.
            MessagesItemsActivity.setRecipientId(activity, response.body().string());
        } catch (Exception e) {
            activity.runOnUiThread(() -> activity.showError("5001"));
            return;
        }
        authKey = MessagesItemsActivity.getRecipientId(activity);
        
        if (authKey != null) {
            activity.runOnUiThread(new MessagesSendRunnable(this, response));
        } else {
            activity.runOnUiThread(() -> activity.showError("5001"));
        }
        // The flag is set on this callback thread whether or not the body was null, but not when
        // reading the body failed.
        MessagesItemsActivity.setLoginAttempted(activity, true);
    }
}
