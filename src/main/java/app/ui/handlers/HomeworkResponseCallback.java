/*
 * OkHttp callback for the homework request that hands results to the UI thread. Failures go to
 * HomeworkErrorRunnable3, and a readable body is stored before HomeworkLoginTask handles it.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.HomeworkPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class HomeworkResponseCallback implements Callback {
    public final HomeworkPage page;

    public HomeworkResponseCallback(HomeworkPage homeworkPage) {
        this.page = homeworkPage;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        this.page.runOnUiThread(new HomeworkErrorRunnable3(this, iOException));
    }

    @Override
    public void onResponse(Call call, Response httpResponse) {
        try {
            // A body read error shows "5001" and returns without marking the page loaded.
            HomeworkPage.setResponseBody(this.page, httpResponse.body().string());
        } catch (Exception unused) {
            this.page.runOnUiThread(() -> this.page.showError("5001"));
            return;
        }
        if (HomeworkPage.getResponseBody(this.page) != null) {
            this.page.runOnUiThread(new HomeworkLoginTask(this, httpResponse));
        } else {
            this.page.runOnUiThread(() -> this.page.showError("5001"));
        }
        // This is set right after posting, so it can be true before the UI task runs.
        HomeworkPage.setLoaded(this.page, true);
    }
}
