/*
 * OkHttp callback for a homework request. Both methods run off the UI thread, so each result is
 * posted to the page with runOnUiThread. Failures go to HomeworkErrorRunnable2 with the
 * IOException. For a response, the body is read here once and handed, together with the Response,
 * to HomeworkResponseTask.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.Toast;

import com.velvirex.eduopus.app.HomeworkView;

import app.navigation.AppUtils;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class HomeworkCallback implements Callback {
    public final HomeworkView page;

    public HomeworkCallback(HomeworkView page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException error) {
        this.page.runOnUiThread(new HomeworkErrorRunnable2(this, error));
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body = null;
        try {
            // A failure reading the body shows a toast and stops; no response task is posted.
            body = response.body().string();
        } catch (Exception e) {
            this.page.runOnUiThread(() -> Toast.makeText(this.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show());
            return;
        }
        // A null body gets the same generic toast as a read failure, and no response task is
        // posted.
        if (body != null) {
            this.page.runOnUiThread(new HomeworkResponseTask(this, response, body));
        } else {
            Log.v("mtag", "gbbb ");
            this.page.runOnUiThread(() -> Toast.makeText(this.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show());
        }
    }
}
