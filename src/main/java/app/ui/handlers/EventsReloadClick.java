/*
 * Click listener that calls reload on the events page it was created with, whichever view was
 * clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.EventsPage;

public class EventsReloadClick implements View.OnClickListener {

    public final EventsPage page;

    public EventsReloadClick(EventsPage page) {

        this.page = page;

    }

    @Override
    public void onClick(View v) {

        page.reload();

    }

}
