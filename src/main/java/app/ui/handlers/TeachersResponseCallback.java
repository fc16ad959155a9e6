/*
 * Receives the OkHttp result of a teachers request on a background thread and moves all UI work
 * onto the page's UI thread. Failures go to TeachersErrorRunnable3. A body is stored on the page
 * before TeachersLoadRunnable3 runs, and a body that can't be read shows error 5001.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.TeachersPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class TeachersResponseCallback implements Callback {

    public final Integer requestId;
    public final TeachersPage page;


    public TeachersResponseCallback(TeachersPage page, Integer requestId) {
        this.page = page;
        this.requestId = requestId;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new TeachersErrorRunnable3(this, e));
    }


    @Override
    public void onResponse(Call call, Response response) {
        String rawBody = null;
        try {
            // The body is read here, off the UI thread, because string() does I/O and can be read
            // only once.
            rawBody = response.body().string();
            TeachersPage.setResponseBody(page, rawBody);
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }

        // The check uses the page's response data, not rawBody, so what the page holds after
        // setResponseBody decides between loading and error 5001.
        if (TeachersPage.getResponseData(page) != null) {
            page.runOnUiThread(new TeachersLoadRunnable3(this, response));
        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }
    }

}
