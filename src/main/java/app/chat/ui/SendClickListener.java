/*
 * Reloads the dialog list from its first page on tap, just as DialogsSendClickListener does: the
 * page is reset to 1, loadDialogs runs with it, then reload runs.
 */
package app.chat.ui;

import android.view.View;

import com.velvirex.eduopus.messages.MessagesDialogsActivity;

public class SendClickListener implements View.OnClickListener {

    public final MessagesDialogsActivity activity;

    public SendClickListener(MessagesDialogsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MessagesDialogsActivity.setPage(activity, 1);
        activity.loadDialogs(MessagesDialogsActivity.getPage(activity));
        activity.reload();
    }
}
