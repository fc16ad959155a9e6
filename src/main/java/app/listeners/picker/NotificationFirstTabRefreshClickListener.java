/*
 * Click handler that expands the first stepper of the notification sender activity on every click,
 * ignoring which view fired it.
 */
package app.listeners.picker;

import android.view.View;

import com.velvirex.eduopus.app.NotificationSender.NotificationSenderActivity;

public class NotificationFirstTabRefreshClickListener implements View.OnClickListener {
    public final NotificationSenderActivity activity;

    public NotificationFirstTabRefreshClickListener(NotificationSenderActivity notificationSenderActivity) {
        this.activity = notificationSenderActivity;
    }

    @Override    public void onClick(View view) {
        // The steppers are fetched anew on each click, so index 0 requires the activity's array to
        // be non-empty by then.
        NotificationSenderActivity.getSteppers(this.activity)[0].expand();
    }
}
