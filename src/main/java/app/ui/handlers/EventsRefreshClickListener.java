/*
 * Reloads the events of the held page through loadEvents each time the bound view is clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.EventsPage;

public class EventsRefreshClickListener implements View.OnClickListener {
    public final EventsPage page;

    public EventsRefreshClickListener(EventsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        this.page.loadEvents();
    }
}
