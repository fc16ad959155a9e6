/*
 * Click handler that expands the first stepper of the notification sender activity on every click,
 * ignoring the clicked view.
 */
package app.listeners.picker;

import android.view.View;

import com.velvirex.eduopus.app.NotificationSender.NotificationSenderActivity;

public class NotificationFirstTabClickListener implements View.OnClickListener {
    public final NotificationSenderActivity activity;

    public NotificationFirstTabClickListener(NotificationSenderActivity notificationSenderActivity) {
        this.activity = notificationSenderActivity;
    }

    @Override    public void onClick(View view) {
        // The steppers array is read from the activity on each click, and index 0 requires it to
        // hold at least one stepper.
        NotificationSenderActivity.getSteppers(this.activity)[0].expand();
    }
}
