package app.ui.handlers;

import com.velvirex.eduopus.app.EventsPage;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Network callback for events. Stores the body, then posts EventsFetchTask to the UI thread.
 */
public class EventsLoadCallback implements j_2 {

    public final EventsPage page;

    public EventsLoadCallback(EventsPage page) {
        this.page = page;
    }

    @Override
    public void a(i_2 call, P response) {

        try {
            // A read failure shows 5001 and returns, so the page is not marked loaded.
            EventsPage.setResponseJson(page, response.a().e());
        } catch (Exception e) {
            page.showError("5001");
            return;
        }

        if (EventsPage.getResponseJson(page) != null) {

            page.runOnUiThread(
                    new EventsFetchTask(this, response)
            );

        } else {

            // Called directly on the callback thread, not through runOnUiThread.
            page.showError("5001");

        }

        // Set for both a posted task and a null body.
        EventsPage.setDataLoaded(page, true);

    }

    @Override
    public void a(i_2 call, IOException error) {

        /* UI updates on FAILURE must be on Main Thread */
        page.runOnUiThread(
                new EventsPageErrorRunnable(this, error)
        );
    }

}
