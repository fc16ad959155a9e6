package app.ui.handlers;

import com.velvirex.eduopus.app.EventsPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

/**
 * Network callback for events. Stores the body, then posts EventsFetchTask to the UI thread.
 */
public class EventsLoadCallback implements Callback {

    public final EventsPage page;

    public EventsLoadCallback(EventsPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call call, Response response) {

        try {
            // A read failure shows 5001 and returns, so the page is not marked loaded.
            EventsPage.setResponseJson(page, response.body().string());
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }

        if (EventsPage.getResponseJson(page) != null) {

            page.runOnUiThread(
                    new EventsFetchTask(this, response)
            );

        } else {

            // This runs on the callback thread, so showError is posted to the UI thread.
            page.runOnUiThread(() -> page.showError("5001"));

        }

        // Set for both a posted task and a null body.
        EventsPage.setDataLoaded(page, true);

    }

    @Override
    public void onFailure(Call call, IOException error) {

        /* UI updates on FAILURE must be on Main Thread */
        page.runOnUiThread(
                new EventsPageErrorRunnable(this, error)
        );
    }

}
