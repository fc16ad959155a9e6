/*
 * Completes a news board fetch. The body text is stored on the page, a NewsBoardTokenTask runs on
 * the UI thread when that text is non-null, and error code 5001 is shown otherwise. The loading
 * flag is cleared on every path, while loadedOnce is set only after a body was read.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.NewsBoardPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewsBoardCallback implements Callback {
    public final NewsBoardPage page;

    public NewsBoardCallback(NewsBoardPage page) {
        this.page = page;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        this.page.runOnUiThread(new NewsBoardErrorTask2(this, e));
        // This runs on the network thread right after posting the error task, so the flag may
        // change before that task runs.
        NewsBoardPage.setLoading(this.page, false);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            NewsBoardPage.setNewsJson(this.page, response.body().string());
        } catch (Exception e) {
            // Loading is cleared as on a failed request; loadedOnce is not marked.
            this.page.runOnUiThread(() -> this.page.showError("5001"));
            NewsBoardPage.setLoading(this.page, false);
            return;
        }
        if (NewsBoardPage.getNewsJson(this.page) != null) {
            this.page.runOnUiThread(new NewsBoardTokenTask(this, response));
        } else {
            this.page.runOnUiThread(() -> this.page.showError("5001"));
        }
        // Runs after the UI task is posted, on the network thread, in both the non-null and the
        // null case.
        NewsBoardPage.setLoading(this.page, false);
        NewsBoardPage.setLoadedOnce(this.page, true);
    }
}
