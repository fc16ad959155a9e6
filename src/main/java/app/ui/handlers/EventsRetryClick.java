/*
 * Click listener that ignores the clicked view and calls reload on its events page, the same as
 * the reload listener.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.EventsPage;

public class EventsRetryClick implements View.OnClickListener {

    public final EventsPage page;

    public EventsRetryClick(EventsPage page) {

        this.page = page;

    }

    @Override
    public void onClick(View v) {

        page.reload();

    }

}
