package app.chat.ui;

import com.velvirex.eduopus.messages.MessagesDialogsActivity;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Network callback for the dialogs request; stores the body, then hands parsing to the UI thread.
 */
public class DialogsCallback implements j_2 {

    public final MessagesDialogsActivity activity;

    public DialogsCallback(MessagesDialogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2 call, IOException e) {
        activity.runOnUiThread(new ErrorDisplayRunnable(this, e));
    }

    @Override
    public void a(i_2 call, P response) {
        String authKey;
        try {
            // Keep the raw response body on the activity for later parsing
            MessagesDialogsActivity.setBody(activity, response.a().e());
        } catch (Exception e) {
            // Runs on the network thread, not via runOnUiThread.
            activity.showError("5001");
            return;
        }
        authKey = MessagesDialogsActivity.getAuthToken(activity);
        if (authKey != null) {
            activity.runOnUiThread(new DialogResponseRunnable(this, response));
        } else {
            activity.showError("5001");
        }
        // Runs on every path except a body read failure, whether or not the runnable was posted.
        MessagesDialogsActivity.setLoading(activity, true);
    }

}
