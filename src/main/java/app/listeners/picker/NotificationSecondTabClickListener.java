/*
 * Click handler that collapses the second stepper of the notification sender activity on every
 * click, ignoring the clicked view.
 */
package app.listeners.picker;

import android.view.View;

import com.velvirex.eduopus.app.NotificationSender.NotificationSenderActivity;

public class NotificationSecondTabClickListener implements View.OnClickListener {
    public final NotificationSenderActivity activity;

    public NotificationSecondTabClickListener(NotificationSenderActivity notificationSenderActivity) {
        this.activity = notificationSenderActivity;
    }

    @Override    public void onClick(View view) {
        // Index 1 requires the activity's steppers array to hold at least two entries when the
        // click arrives.
        NotificationSenderActivity.getSteppers(this.activity)[1].collapse();
    }
}
