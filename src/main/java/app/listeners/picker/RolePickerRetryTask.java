/*
 * Decides the outcome of the role-picker load on the UI thread. If the response succeeded and the
 * body stored on the activity parses as a JSON object, the activity builds its pickers from it and
 * shows its content. Otherwise it shows the error state.
 */
package app.listeners.picker;

import com.velvirex.eduopus.app.NotificationSender.RolePickerActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

public class RolePickerRetryTask implements Runnable {

    public final RolePickerLoadCallback parent;
    public final Response response;

    public RolePickerRetryTask(RolePickerLoadCallback rolePickerLoadCallback, Response response) {
        this.parent = rolePickerLoadCallback;
        this.response = response;
    }

    public void run() {
        RolePickerLoadCallback callback;
        try {
            if (this.response.isSuccessful()) {
                JsonParser parser = new JsonParser();
                JsonObject json = null;
                try {
                    // The load callback stored this text before posting the task; malformed or
                    // non-object text throws and leaves json null.
                    json = parser.parse(RolePickerActivity.getSearchText(this.parent.activity)).getAsJsonObject();
                } catch (Exception e2) {
                    this.parent.activity.showError();
                }
                if (json != null) {
                    this.parent.activity.buildPickers(json);
                    this.parent.activity.showContent();
                    return;
                }
                callback = this.parent;
            } else {
                callback = this.parent;
            }
            // Reached for a non-success status or an unparsed body; after a parse failure this is
            // the second showError call.
            callback.activity.showError();
        } catch (Exception e) {
            this.parent.activity.showError();
        }
    }
}
