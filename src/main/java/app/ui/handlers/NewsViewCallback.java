/*
 * Receives the HTTP result for a single news item. A failure posts an error runnable to the UI
 * thread. On a response, the body is read on the callback thread and stored in the page. A load
 * runnable then renders it on the UI thread; if reading failed or gave null, showError("5001")
 * runs instead.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.NewsViewPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewsViewCallback implements Callback {
    public final NewsViewPage page;

    public NewsViewCallback(final NewsViewPage _tc) {
        this.page = _tc;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new NewsViewErrorRunnable(NewsViewCallback.this, e));
    }

    @Override
    public void onResponse(Call call, final Response response) {
        try {
            // Read here, off the UI thread, because a response body can be read only once; the
            // load runnable uses the stored string.
            NewsViewPage.setResponseBody(this.page, response.body().string());
        } catch (Exception e) {
            this.page.runOnUiThread(() -> this.page.showError("5001"));
            return;
        }
        if(NewsViewPage.getResponseBody(this.page) != null) {
            page.runOnUiThread(new NewsViewLoadRunnable(NewsViewCallback.this, response));
        } else {
            this.page.runOnUiThread(() -> this.page.showError("5001"));
        }
    }
}
