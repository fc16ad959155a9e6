/*
 * Receives the exams request result on an OkHttp thread and stores the body on the page. It then
 * posts ExamsLoadTask to the UI thread. If the call or the body read fails, it posts
 * ExamsFailureRunnable or error 5001 instead.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.ExamsPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class ExamsRequestCallback implements Callback {
    public final ExamsPage page;

    public ExamsRequestCallback(ExamsPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        page.runOnUiThread(new ExamsFailureRunnable(this,e));
    }

    @Override
    public void onResponse(Call call, final Response response) {
        String resp;
        try {
            resp = response.body().string();
            ExamsPage.setResponse(page, resp);
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        if (ExamsPage.getResponse(page) != null) {
            page.runOnUiThread(new ExamsLoadTask(this,response));
        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }
        // This line runs after either branch above, so the page is marked loaded even when 5001
        // was shown. A failed body read returns earlier and leaves the flag unset.
        ExamsPage.setLoaded(page, true);
    }
}
