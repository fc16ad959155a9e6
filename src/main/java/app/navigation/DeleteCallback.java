/*
 * Handles the HTTP response of a delete request. A failure posts a connection-error runnable, a
 * readable body goes to DeleteResultRunnable on the UI thread, and an unreadable body shows a
 * generic error toast. The progress dialog passed in is shared with those runnables.
 */
package app.navigation;

import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class DeleteCallback implements Callback {

    public final ConfirmRequestListener owner;
    public final SweetAlertDialog progressDialog;

    public DeleteCallback(ConfirmRequestListener owner, SweetAlertDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // OkHttp calls onFailure off the UI thread, so the toast is posted to the activity instead
        // of being shown here.
        owner.activity.runOnUiThread(new ConnectionErrorToast(this, exception));
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body;
        try {
            body = response.body().string();
        } catch (Exception ignored) {
            // This runs on the callback's thread, so the toast is posted to the UI thread.
            owner.activity.runOnUiThread(() -> Toast.makeText(owner.activity, AppUtils.translate("errorOccurred",
                    "Error Occurred"), Toast.LENGTH_LONG).show());
            return;
        }
        if (body != null) {
            owner.activity.runOnUiThread(new DeleteResultRunnable(this, response, body));
        } else {
            owner.activity.runOnUiThread(() -> Toast.makeText(owner.activity, AppUtils.translate("errorOccurred",
                    "Error Occurred"), Toast.LENGTH_LONG).show());
        }
    }
}
