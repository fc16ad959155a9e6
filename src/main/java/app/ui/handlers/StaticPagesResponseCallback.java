/*
 * OkHttp callback for the static pages request. It reads the response body on OkHttp's thread and
 * posts every view change to the UI thread with runOnUiThread. Network failures go to
 * StaticPagesErrorTask. A body that cannot be read or is null shows "5001", and otherwise
 * StaticPagesLoadTask processes the stored text.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.StaticPagesPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class StaticPagesResponseCallback implements Callback {

    public final StaticPagesPage page;
    public StaticPagesResponseCallback(StaticPagesPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new StaticPagesErrorTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body string is stored on the page, which the load task parses.
            StaticPagesPage.setResponseBody(this.page, response.body().string());
        } catch (Exception ex) {
            page.runOnUiThread(() -> page.showError("5001"));
            // Returning here keeps a failed read from queuing the load task, so only "5001" is
            // shown.
            return;
        }
        if (StaticPagesPage.getResponseBody(page) != null) {
            page.runOnUiThread(new StaticPagesLoadTask(this, response));
        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }
    }

}
