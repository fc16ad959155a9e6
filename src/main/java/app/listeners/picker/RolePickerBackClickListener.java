package app.listeners.picker;

import android.view.View;

import com.velvirex.eduopus.app.NotificationSender.RolePickerActivity;

/**
 * Back control of the role picker; delegates to goBack.
 */
public class RolePickerBackClickListener implements View.OnClickListener {
    public final RolePickerActivity activity;

    public RolePickerBackClickListener(RolePickerActivity rolePickerActivity) {
        this.activity = rolePickerActivity;
    }

    public void onClick(View view) {
        activity.goBack();
    }
}
