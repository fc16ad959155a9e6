/*
 * Runs on the UI thread with the events response; the body was stored on the page beforehand, and
 * response here only reports success. On success the events list is rebuilt from the "events"
 * array. The loader then shows the list, or the empty view when there are no events, and the
 * adapter is notified. The loading view is hidden, the refresh button returns, and the page's
 * dataLoaded flag is cleared.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.EventsPage;
import com.velvirex.eduopus.models.EventsModel;

import app.navigation.JsonUtils;

import okhttp3.Response;

/**
 * Fills the events list from the stored body {"events":[...]}; a refused request signs in again.
 */
public class EventsPageSuccess implements Runnable {
    public final EventsPageCallback owner;
    public final Response response;

    public EventsPageSuccess(EventsPageCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        EventsPage page = owner.page;
        try {
            if (!response.isSuccessful()) {
                page.login();
                return;
            }
            JsonArray events = null;
            try {
                // Any parse failure leaves events null, so the request ends in code 5001.
                events = JsonUtils.getArray(new JsonParser().parse(EventsPage.getResponseBody(page)).getAsJsonObject(), "events");
            } catch (Exception e) {
                page.showError("5001");
            }
            if (events == null) {
                page.showError("5001");
                return;
            }
            // The list is cleared only after a valid array is in hand, so a bad body leaves the
            // previous events on screen.
            EventsPage.getEvents(page).clear();
            for (JsonElement element : events) {
                JsonObject event = element.getAsJsonObject();
                EventsPage.getEvents(page).add(new EventsModel(JsonUtils.getInt(event, "id"), JsonUtils.getString(event, "eventTitle"),
                        JsonUtils.getString(event, "eventDate"), JsonUtils.getString(event, "eventPlace")));
            }
            ListView list = (ListView) page.findViewById(EventsPage.getListViewId(page));
            if (EventsPage.getEvents(page).size() == 0) {
                EventsPage.getLoader(page).showSecondOnly(page.findViewById(R.id.error_view), page.findViewById(R.id.empty_view), list);
            } else {
                EventsPage.getLoader(page).showListOnly(page.findViewById(R.id.error_view), page.findViewById(R.id.empty_view), list);
            }
            EventsPage.getLoader(page).getAdapter().notifyDataSetChanged();
            EventsPage.getLoadingView(page).setVisibility(View.INVISIBLE);
            EventsPage.getRefreshButton(page).setVisibility(View.VISIBLE);
            EventsPage.setDataLoaded(page, false);
        } catch (Exception e) {
            // Any other exception, such as an array element that is not an object, shows 5002.
            page.showError("5002");
        }
    }
}
