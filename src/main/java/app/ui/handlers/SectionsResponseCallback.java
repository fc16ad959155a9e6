/*
 * OkHttp callback for the sections request, running on a worker thread. A failure is posted to
 * SectionsLoadErrorRunnable. A response has its body text stored on the page, then
 * SectionsLoadTask is posted if the text is not null, otherwise error 5001. A failed body read
 * shows 5001 and returns early.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.SectionsPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class SectionsResponseCallback implements Callback {
    public final SectionsPage page;

    public SectionsResponseCallback(SectionsPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new SectionsLoadErrorRunnable(this, e));

    }

    @Override
    public void onResponse(Call call, Response response) {

        try {
            SectionsPage.setResponseBody(page, response.body().string());
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }


        if (SectionsPage.getResponseBody(page) != null) {
            page.runOnUiThread(new SectionsLoadTask(this, response));
        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }

        // Runs on the worker thread for every response whose body was read, including the
        // null-body case, and possibly before the posted task has run.
        SectionsPage.setRefreshing(page, true);
    }


}
