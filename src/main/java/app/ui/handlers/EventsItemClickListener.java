package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.EventsPage;

/**
 * Item-click listener for the events list.
 */
public class EventsItemClickListener implements AdapterView.OnItemClickListener {

    public final EventsPage page;

    /**
     * Events page item click listener
     * @param page events page the list belongs to
     */
    public EventsItemClickListener(EventsPage page) {
        this.page = page;
    }

    /**
     * Item clicks are ignored
     * @param parent adapter view where the click happened
     * @param view clicked item view
     * @param position position of the clicked item
     * @param id row id of the clicked item
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
