package app.listeners.picker;

import android.view.View;

import com.velvirex.eduopus.app.NotificationSender.RolePickerActivity;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

/**
 * Loads role picker data. The progress bar is hidden first in both outcomes, on the UI thread.
 */
public class RolePickerLoadCallback implements Callback {
    public final RolePickerActivity activity;

    public RolePickerLoadCallback(RolePickerActivity rolePickerActivity) {
        this.activity = rolePickerActivity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // This runs on the callback thread, so the views are touched from the UI thread.
        this.activity.runOnUiThread(() -> {
            RolePickerActivity.getProgressBar(this.activity).setVisibility(View.INVISIBLE);
            this.activity.showError();
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        this.activity.runOnUiThread(() -> RolePickerActivity.getProgressBar(this.activity).setVisibility(View.INVISIBLE));
        try {
            // The body is stored first because RolePickerRetryTask reads it from the activity.
            RolePickerActivity.setSearchText(this.activity, response.body().string());
        } catch (Exception e2) {
            this.activity.runOnUiThread(() -> this.activity.showError());
            return;
        }
        this.activity.runOnUiThread(new RolePickerRetryTask(this, response));
    }
}
