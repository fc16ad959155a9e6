/*
 * Click handler that calls fetchPickerData on the role picker activity for every click, ignoring
 * which view was clicked.
 */
package app.listeners.picker;

import android.view.View;

import com.velvirex.eduopus.app.NotificationSender.RolePickerActivity;

public class RolePickerSubmitClickListener implements View.OnClickListener {
    public final RolePickerActivity activity;

    public RolePickerSubmitClickListener(RolePickerActivity rolePickerActivity) {
        this.activity = rolePickerActivity;
    }

    @Override    public void onClick(View view) {
        activity.fetchPickerData();
    }
}
