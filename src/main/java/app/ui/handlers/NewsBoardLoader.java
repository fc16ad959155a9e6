/*
 * Receives the reply to one news board page request off the UI thread: the body text is stored on
 * the page, and a NewsBoardLoadTask carrying this loader and the response is posted to the UI
 * thread.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.NewsBoardPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of one news board page request: the body is stored on the page and applied on the UI
 * thread by NewsBoardLoadTask.
 */
public class NewsBoardLoader implements Callback {
    public final NewsBoardPage page;
    public final Integer pageNumber;

    public NewsBoardLoader(NewsBoardPage page, Integer pageNumber) {
        this.page = page;
        this.pageNumber = pageNumber;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new NewsBoardErrorTask(this, e));
        // Both flags are cleared here on the callback thread without waiting for the posted error
        // task, so the page stops counting as loading or loading more.
        NewsBoardPage.setLoading(page, false);
        NewsBoardPage.setLoadingMore(page, false);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            NewsBoardPage.setNewsJson(page, response.body().string());
        } catch (Exception e) {
            // An unreadable body gets the same flag reset as a network failure; the success path
            // below leaves both flags untouched.
            page.runOnUiThread(() -> page.showError("5001"));
            NewsBoardPage.setLoading(page, false);
            NewsBoardPage.setLoadingMore(page, false);
            return;
        }
        page.runOnUiThread(new NewsBoardLoadTask(this, response));
    }
}
