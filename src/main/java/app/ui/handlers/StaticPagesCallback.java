/*
 * OkHttp callback for StaticPagesPage. On a response it stores the body on the page and then posts
 * LoginTokenRunnable to the UI thread, which reads that stored body. A read failure or a null body
 * shows "5001" instead. Network failures post StaticPagesErrorRunnable.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.StaticPagesPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class StaticPagesCallback implements Callback {
    public final StaticPagesPage page;

    public StaticPagesCallback(StaticPagesPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException error) {
        this.page.runOnUiThread(new StaticPagesErrorRunnable(this, error));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            StaticPagesPage.setResponseBody(this.page, response.body().string());
        } catch (Exception e) {
            this.page.runOnUiThread(() -> this.page.showError("5001"));
            return;
        }
        if (StaticPagesPage.getResponseBody(this.page) != null) {
            this.page.runOnUiThread(new LoginTokenRunnable(this, response));
        } else {
            this.page.runOnUiThread(() -> this.page.showError("5001"));
        }
        // Runs after any stored body, null or not, but is skipped when reading the body throws,
        // because that path returns first. onFailure never sets it.
        StaticPagesPage.setRequestDone(this.page, true);
    }
}
