package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.EventsPage;

/**
 * Retry button on the events page.
 */
public class EventsReloadClickListener implements View.OnClickListener {

    public final EventsPage page;

    /**
     * Reload listener for events page
     * @param page events page to reload
     */
    public EventsReloadClickListener(EventsPage page) { this.page = page;}

    /**
     * Reloads the events page
     * @param view clicked view
     */
    @Override
    public void onClick(View view) {
        // Re-runs the events load.
        page.reload();
    }
}
