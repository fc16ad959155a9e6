/*
 * Fills the dashboard's calendar event list from a JSON array of event objects. It then records
 * the load state and asks the fragment to redraw the calendar. A null result sets the error state,
 * while an empty array still counts as OK with nothing added. Events are appended to whatever the
 * list already holds.
 */
package app.ui.handlers;

import com.velvirex.eduopus.models.CalenderModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import java.util.Iterator;

public class CalendarEventsCallback implements FutureCallback<JsonArray> {
    public final DashboardFragment fragment;
    /**
     * After the loop this holds only the last event processed.
     */
    public JsonObject eventJson;
    public CalendarEventsCallback(DashboardFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onCompleted(Exception e, JsonArray result) {
        int state;
        if(result != null){
            Iterator<JsonElement> itt = result.iterator();
            while(itt.hasNext()){
                this.eventJson = itt.next().getAsJsonObject();
                String sd = JsonUtils.getString(this.eventJson, "start");
                // Keeps at most the first ten characters. An ISO value like "YYYY-MM-DDThh:mm"
                // becomes "YYYY-MM-DD", and a shorter value is kept whole.
                sd = sd.substring(0, Math.min(sd.length(), 10));
                CalenderModel cm = new CalenderModel(JsonUtils.getString(this.eventJson, "id"), JsonUtils.getString(this.eventJson, "title"), JsonUtils.getString(this.eventJson, "start"),JsonUtils.getString(this.eventJson,"backgroundColor"),JsonUtils.getString(this.eventJson,"url"),JsonUtils.getString(this.eventJson,"allDay"));
                // The constructor receives the full start string, while startDate gets the trimmed
                // date-only form.
                cm.startDate = sd;
                DashboardFragment.getCalendarEvents(this.fragment).add(cm);
            }
            state = DashboardFragment.getStateOk(this.fragment);
        }
        else{
            state = DashboardFragment.getStateError(this.fragment);
        }
        // The state is stored before updateCalendar runs, so the redraw sees the outcome of this
        // load.
        DashboardFragment.setCalendarState(this.fragment, state);

        this.fragment.updateCalendar();
    }
}
