/*
 * Click handler for the notification sender screen that calls the activity's goBack on every click
 * and ignores which view was clicked.
 */
package app.listeners.picker;

import android.view.View;

import com.velvirex.eduopus.app.NotificationSender.NotificationSenderActivity;

public class NotificationBackClickListener implements View.OnClickListener {
    public final NotificationSenderActivity activity;

    public NotificationBackClickListener(NotificationSenderActivity notificationSenderActivity) {
        this.activity = notificationSenderActivity;
    }

    public void onClick(View view) {
        activity.goBack();
    }
}
