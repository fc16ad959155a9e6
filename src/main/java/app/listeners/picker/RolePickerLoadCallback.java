package app.listeners.picker;

import android.view.View;

import com.velvirex.eduopus.app.NotificationSender.RolePickerActivity;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Loads role picker data. The progress bar is hidden first in both outcomes.
 */
public class RolePickerLoadCallback implements j_2 {
    public final RolePickerActivity activity;

    public RolePickerLoadCallback(RolePickerActivity rolePickerActivity) {
        this.activity = rolePickerActivity;
    }

    @Override
    public void a(i_2 call, IOException e) {
        // Touches a view from the callback thread, unlike the success path that defers work to the
        // UI thread.
        RolePickerActivity.getProgressBar(this.activity).setVisibility(View.INVISIBLE);
        this.activity.showError();
    }

    @Override
    public void a(i_2 call, P response) {
        RolePickerActivity.getProgressBar(this.activity).setVisibility(View.INVISIBLE);
        try {
            // The body is stored first because RolePickerRetryTask reads it from the activity.
            RolePickerActivity.setSearchText(this.activity, response.a().e());
        } catch (Exception e2) {
            this.activity.showError();
            return;
        }
        this.activity.runOnUiThread(new RolePickerRetryTask(this, response));
    }
}
