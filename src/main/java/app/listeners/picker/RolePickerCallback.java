/*
 * OkHttp callback for a role-picker search. The raw body is stored on the activity through its
 * static setter and read back on the UI thread. There it is parsed into a JSON object, and a
 * PickerResultsTask turns that object into picks under the model given at construction. Transport
 * errors, non-success statuses, unparseable text and non-object bodies end in an error toast; a
 * top-level array ends in a no-data toast.
 */
package app.listeners.picker;

import android.widget.Toast;

import com.velvirex.eduopus.app.NotificationSender.RolePickerActivity;
import com.velvirex.models.PickModel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class RolePickerCallback implements Callback {
    public final RolePickerActivity activity;
    public final PickModel model;

    public RolePickerCallback(RolePickerActivity rolePickerActivity, PickModel model) {
        this.activity = rolePickerActivity;
        this.model = model;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp calls this on a background thread, so the toast is posted to the UI thread.
        this.activity.runOnUiThread(() -> Toast.makeText(activity, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_SHORT).show());
    }

    @Override
    public void onResponse(Call call, Response response) {
        PickModel model = this.model;
        try {
            // The body is read on the OkHttp thread and stored on the activity, so the UI-thread
            // code below works on the stored text and not on the response stream.
            RolePickerActivity.setSearchText(this.activity, response.body().string());
        } catch (Exception e2) {
            // This runs off the UI thread, so the toast is posted to it.
            this.activity.runOnUiThread(() -> Toast.makeText(activity, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_SHORT).show());
            return;
        }
        // A null stored text skips parsing and shows the error toast.
        if (RolePickerActivity.getSearchText(this.activity) != null) {
            this.activity.runOnUiThread(() -> {
                JsonElement element;
                JsonObject json;
                PickModel pickModel = model;
                try {
                    // The body was stored whatever the status; the status is checked only here,
                    // and a non-success code gives the error toast.
                    if (response.isSuccessful()) {
                        JsonParser parser = new JsonParser();
                        // Malformed JSON throws here and is caught by the outer handler, which
                        // shows the error toast.
                        element = parser.parse(RolePickerActivity.getSearchText(this.activity));
                        // A body such as [] is treated as an empty result and shows the no-data
                        // toast instead of an error.
                        if (element.isJsonArray()) {
                            Toast.makeText(this.activity, AppUtils.translate("no_data_found", "No data found"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            // A primitive or JSON null at the top level fails this cast and shows
                            // the error toast.
                            json = element.getAsJsonObject();
                        } catch (Exception e2) {
                            Toast.makeText(this.activity, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // This code already runs on the UI thread, so runOnUiThread runs the task
                        // at once, and any exception it throws reaches the catch below.
                        this.activity.runOnUiThread(new PickerResultsTask(this, json, pickModel));
                    } else {
                        Toast.makeText(this.activity, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e3) {
                    Toast.makeText(this.activity, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            this.activity.runOnUiThread(() -> Toast.makeText(this.activity, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_SHORT).show());
        }
    }
}
