package app.chat.ui;

import com.velvirex.eduopus.messages.MessagesDialogsActivity;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

/**
 * Network callback for the dialogs request; stores the body, then hands parsing to the UI thread.
 */
public class DialogsCallback implements Callback {

    public final MessagesDialogsActivity activity;

    public DialogsCallback(MessagesDialogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new ErrorDisplayRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        String authKey;
        try {
            // Keep the raw response body on the activity for later parsing
            MessagesDialogsActivity.setBody(activity, response.body().string());
        } catch (Exception e) {
            // This runs on the network thread, so showError is posted to the UI thread.
            activity.runOnUiThread(() -> activity.showError("5001"));
            return;
        }
        authKey = MessagesDialogsActivity.getResponseBody(activity);
        if (authKey != null) {
            activity.runOnUiThread(new DialogResponseRunnable(this, response));
        } else {
            activity.runOnUiThread(() -> activity.showError("5001"));
        }
        // Runs on every path except a body read failure, whether or not the runnable was posted.
        MessagesDialogsActivity.setLoading(activity, true);
    }

}
