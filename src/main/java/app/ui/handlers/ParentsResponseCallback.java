/*
 * OkHttp callback for the parents list request, running on a worker thread. A network failure is
 * handed to ParentsLoadErrorRunnable. A response has its body text stored on the page; if that
 * worked and the stored text is not null, ParentsLoadTask is posted to the UI thread. Otherwise
 * error 5001 is shown.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.ParentsPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class ParentsResponseCallback implements Callback {
    public final ParentsPage page;

    public ParentsResponseCallback(ParentsPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new ParentsLoadErrorRunnable(this, e));

    }

    @Override
    public void onResponse(Call call, Response response) {

        try {
            // Stored on the page because the body can be read only once and ParentsLoadTask reads
            // it from there.
            ParentsPage.setResponseBody(page, response.body().string());
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }


        if (ParentsPage.getResponseBody(page) != null) {
            page.runOnUiThread(new ParentsLoadTask(this, response));
        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }


    }


}
