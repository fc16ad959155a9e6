/*
 * Receives the media center reply on OkHttp's callback thread and hands it to the page on the UI
 * thread. Transport failures go to MediaCenterErrorTask instead.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.MediaCenterPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of the media center request; the answer is shown by the page on the UI thread.
 */
public class MediaCenterContainer implements Callback {
    public final MediaCenterPage page;

    public MediaCenterContainer(MediaCenterPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new MediaCenterErrorTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body;
        try {
            // The body is read here, before the UI hop, so the lambda captures a finished String.
            // A read error shows code 5001 and never reaches showItems.
            body = response.body().string();
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        // The success flag and body go to the page together, so the page decides how to treat a
        // non-success status.
        page.runOnUiThread(() -> page.showItems(response.isSuccessful(), body));
    }
}
