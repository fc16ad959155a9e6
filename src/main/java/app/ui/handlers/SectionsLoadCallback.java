/*
 * Acts as the OkHttp callback for the sections request. It stores the response body on
 * SectionsPage, then posts a SectionsAdapterHost to the UI thread to process it, or posts an error
 * instead. OkHttp calls both methods off the main thread, so every UI step goes through
 * runOnUiThread.
 */
package app.ui.handlers;

import android.view.LayoutInflater;

import com.velvirex.eduopus.app.SectionsPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class SectionsLoadCallback implements Callback {

    public final SectionsPage page;
    public final LayoutInflater inflater;

    public SectionsLoadCallback(SectionsPage page, LayoutInflater inflater) {
        this.page = page;
        this.inflater = inflater;
    }

    @Override
    public void onResponse(Call call, Response response) {

        try {
            // A read failure shows 5001 and returns; no load task is posted.
            SectionsPage.setResponseJson(page, response.body().string());
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }

        // A null stored body shows 5001 instead of posting the load task.
        if (SectionsPage.getResponseJson(page) != null) {

            page.runOnUiThread(
                    new SectionsAdapterHost(this, response)
            );

        } else {

            // This runs on the callback thread, so showError is posted to the UI thread.
            page.runOnUiThread(() -> page.showError("5001"));

        }

    }

    @Override
    public void onFailure(Call call, IOException error) {
        // Transport failures are handed, together with their IOException, to
        // SectionsPageErrorRunnable on the UI thread.
        page.runOnUiThread(
                new SectionsPageErrorRunnable(this, error)
        );

    }

}
