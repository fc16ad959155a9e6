package app.ui.handlers;

import com.velvirex.eduopus.app.OnlineExamsPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of the online exams list request: the body is kept on the page for
 * OnlineExamsLoadRunnable, which parses it on the UI thread.
 */
public class OnlineExamsHolder implements Callback {
    public final OnlineExamsPage page;

    public OnlineExamsHolder(OnlineExamsPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new OnlineExamsErrorRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body is stored on the page before the runnable is posted, because
            // OnlineExamsLoadRunnable reads it from there. The response body can be read only
            // once.
            OnlineExamsPage.setResponseBody(page, response.body().string());
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        page.runOnUiThread(new OnlineExamsLoadRunnable(this, response));
    }
}
