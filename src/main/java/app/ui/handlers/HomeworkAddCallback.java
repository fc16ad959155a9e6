/*
 * Handles the OkHttp result for the homework form. A failed request goes to HomeworkAddErrorTask
 * on the UI thread. A body that reads is stored on the activity as form data. HomeworkLoadTask
 * then runs on the UI thread if that stored data is non-null; otherwise an error toast is shown.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.HomeworkAddNew;

import app.navigation.AppUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HomeworkAddCallback implements Callback {
    public final HomeworkAddNew activity;

    public HomeworkAddCallback(HomeworkAddNew activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        this.activity.runOnUiThread(new HomeworkAddErrorTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // Reading the body consumes it, so the text is kept on the activity and later steps
            // read it back through getFormData.
            HomeworkAddNew.setFormData(this.activity, response.body().string());
        } catch (Exception e) {
            // This runs on OkHttp's worker thread, so the toast is posted to the UI thread.
            this.activity.runOnUiThread(() -> Toast.makeText(this.activity, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show());
            return;
        }
        // Checks the value stored on the activity, not the local read.
        if (HomeworkAddNew.getFormData(this.activity) != null) {
            this.activity.runOnUiThread(new HomeworkLoadTask(this, response));
        } else {
            this.activity.runOnUiThread(() -> Toast.makeText(this.activity, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show());
        }
    }
}
