package app.chat.ui;

import android.widget.Toast;

import com.velvirex.eduopus.messages.MessagesItemsActivity;

import java.io.IOException;
import java.net.ConnectException;

import o.P;
import o.i_2;
import o.j_2;

import app.navigation.AppUtils;

/**
 * Network callback that stores the body and hands token handling to MessagesSendRunnable on the UI
 * thread.
 */
public class MessagesSendCallback implements j_2 {

    public final MessagesItemsActivity activity;

    public MessagesSendCallback(MessagesItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2 call, IOException e) {
        activity.runOnUiThread(() -> {
            // The error view is shown before any toast or message.
            activity.showErrorView();
            if (e instanceof ConnectException) {
                Toast.makeText(activity.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
                return;
            }
            if (AppUtils.isNotEmpty(e.getMessage())) {
                activity.showError(e.getMessage());
            } else {
                activity.showError("5010");
            }
        });
    }

    @Override
    public void a(i_2 call, P response) {
        String authKey;
        try {
            // The body is read once and stored before the null check below.
            MessagesItemsActivity.setRecipientId(activity, response.a().e());
        } catch (Exception e) {
            activity.showError("5001");
            return;
        }
        authKey = MessagesItemsActivity.getRecipientId(activity);
        
        if (authKey != null) {
            activity.runOnUiThread(new MessagesSendRunnable(this, response));
        } else {
            activity.showError("5001");
        }
        // Set on every path except a body read failure, before the posted runnable runs.
        MessagesItemsActivity.setLoginAttempted(activity, true);
    }
}
