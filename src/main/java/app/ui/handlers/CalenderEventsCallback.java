/*
 * Fills the calendar page's event list from a JSON array delivered by an asynchronous future, then
 * switches the page's view state. Each array element becomes a LessonItem built from its string
 * fields, and the page's list adapter is then told to redraw. A null array selects the error state
 * and an empty one the empty state; in both cases the existing list is left as it was.
 */
package app.ui.handlers;

import android.util.Log;

import com.velvirex.eduopus.app.CalenderItemPage;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

import app.models.LessonItem;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import java.util.Iterator;

public class CalenderEventsCallback implements FutureCallback<JsonArray>{

    public final CalenderItemPage page;
    /**
     * Holds the element being converted; each loop pass overwrites it, so after a call it keeps
     * the last event.
     */
    public JsonObject eventJson;

    public CalenderEventsCallback(CalenderItemPage page){
        this.page = page;
    }

    @Override
    public void onCompleted(Exception e, JsonArray jsonArray) {
        // The exception is only logged; the state chosen below depends on the array alone.
        Log.v("mtag", "ccc " + jsonArray + " sss " + e);
        if(jsonArray != null) {
            if (jsonArray.size() > 0) {
                Iterator<JsonElement> jelements  = jsonArray.iterator();
                CalenderItemPage.getEventsList(page).clear();
                while (jelements.hasNext()) {
                    eventJson = jelements.next().getAsJsonObject();
                    // date part (at most the first 10 characters) of the start value
                    String id = JsonUtils.getString(eventJson, "start").substring(0, Math.min(JsonUtils.getString(eventJson, "start").length(), 10));
                    LessonItem lessonItem = new LessonItem(JsonUtils.getString(eventJson, "id"),
                            JsonUtils.getString(eventJson, "title"),
                            JsonUtils.getString(eventJson, "start"),
                            JsonUtils.getString(eventJson, "url"),
                            JsonUtils.getString(eventJson, "backgroundColor"),
                            JsonUtils.getString(eventJson, "textColor"),
                            JsonUtils.getString(eventJson, "allDay"));
                    // Overwrites the id read from the "id" field with the shortened start value: a
                    // 19-character start keeps its first 10 characters, and a 7-character one is
                    // kept whole.
                    lessonItem.id = id;
                    CalenderItemPage.getEventsList(page).add(lessonItem);
                }
                page.showState(CalenderItemPage.ViewState.EventsData);
                CalenderItemPage.getListLoader(page).getAdapter().notifyDataSetChanged();
            } else {
                page.showState(CalenderItemPage.ViewState.EmptyEvents);
            }
        } else {
            page.showState(CalenderItemPage.ViewState.ErrorLoading);
        }
    }
}
