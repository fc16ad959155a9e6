/*
 * OkHttp callback for the online exams request. It reads the response on OkHttp's thread and
 * passes all page work to the UI thread. Network failures go to OnlineExamsErrorTask. A readable
 * body is stored on the page and handed to OnlineExamsLoadTask, while an unreadable or null body
 * shows "5001".
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.OnlineExamsPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class OnlineExamsResponseCallback implements Callback {

    public final OnlineExamsPage page;
    public OnlineExamsResponseCallback(OnlineExamsPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new OnlineExamsErrorTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // A response body can be read only once, so the text is kept on the page for the load
            // task to parse later.
            OnlineExamsPage.setResponseBody(this.page, response.body().string());
        } catch (Exception ex) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        if (OnlineExamsPage.getResponseBody(page) != null) {
            page.runOnUiThread(new OnlineExamsLoadTask(this, response));
        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }
        // Reached only when the body was read, whether it was null or not; the flag is set on this
        // thread while the queued task may not have run yet.
        OnlineExamsPage.setLoading(page, true);
    }

}
