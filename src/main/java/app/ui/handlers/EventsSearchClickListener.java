/*
 * Opens the shared search screen over the events of an EventsPage when the bound view is clicked.
 * It starts ControlActivity with extras naming the search fragment, the source page, the heading
 * words and the event list, then fades between screens.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.app.EventsPage;

public class EventsSearchClickListener implements View.OnClickListener {
    public final EventsPage page;

    public EventsSearchClickListener(EventsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens while the events are null or empty, so search never opens over an empty
        // list.
        if (EventsPage.getEvents(page) != null && EventsPage.getEvents(page).size() > 0) {
            Intent i = new Intent(page.getBaseContext(), ControlActivity.class);
            i.putExtra("TARGET_FRAGMENT", "SearchView");
            i.putExtra("EXTRA_STRING_1", "EventsPage");
            i.putExtra("EXTRA_HEAD_FIND_WORD", "Search");
            i.putExtra("EXTRA_HEAD_REPLACE_WORD", "Search");
            i.putExtra("EXTRA_LIST", EventsPage.getEvents(page));
            page.startActivity(i);
            page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
        }
    }
}
