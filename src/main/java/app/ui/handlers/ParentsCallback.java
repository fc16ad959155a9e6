package app.ui.handlers;

import com.velvirex.eduopus.app.ParentsPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

/**
 * Network callback for the parents page; refreshing is kept so the runnables can read it.
 */
public class ParentsCallback implements Callback {

    public final ParentsPage page;
    public final Boolean refreshing;

    /**
     * Parents page callback
     * @param page attach callback to parent page
     * @param refreshing refresh flag passed with the request
     */
    public ParentsCallback(ParentsPage page, Boolean refreshing) {
        this.page = page;
        this.refreshing = refreshing;
    }

    /**
     * Parents page failure callback
     * @param call call obj of the network request
     * @param e attach parents exception to callback
     */
    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new ParentsErrorRunnable(this, e));
        // The refreshing flag is cleared on this network thread, possibly before the posted error
        // runnable runs.
        ParentsPage.setRelogged(page, false);
    }

    /**
     * Parents response callback
     * @param call call obj of the network request
     * @param response response obj returned from the network request
     */
    @Override
    public void onResponse(Call call, Response response) {
        try {
            ParentsPage.setResponseBody(page, response.body().string());
        } catch (Exception exception) {
            // The early return leaves refreshing set and loaded unset when the body cannot be
            // read.
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        if (ParentsPage.getResponseBody(page) == null) {
            page.runOnUiThread(() -> page.showError("5001"));
        } else {
            page.runOnUiThread(new ParentsLoginRunnable(this, response));
        }
        ParentsPage.setRelogged(page, false);
        // Loaded is set even when the body was null and only an error was shown.
        ParentsPage.setRelogged(page, true);
    }
}
