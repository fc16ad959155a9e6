package app.ui.handlers;

import android.util.Log;

import com.velvirex.eduopus.app.CalenderItemPage;

import d.j.c.JsonArray;
import d.j.c.JsonElement;
import d.j.c.JsonObject;
import d.m.a.b.FutureCallback;

import app.models.LessonItem;
import app.navigation.AppUtils;

import java.util.Iterator;

/**
 * Replaces the events list with the returned JSON array; a null array counts as a loading error
 * and an empty one as no events.
 */
public class CalenderEventsCallback implements FutureCallback<JsonArray>{

    public final CalenderItemPage page;
    public JsonObject eventJson;

    public CalenderEventsCallback(CalenderItemPage page){
        this.page = page;
    }

    @Override
    public void onCompleted(Exception e, JsonArray jsonArray) {
        Log.v("mtag", "ccc " + jsonArray + " sss " + e);
        if(jsonArray != null) {
            if (jsonArray.size() > 0) {
                Iterator<JsonElement> jelements  = jsonArray.iterator();
                // The list is cleared only when new events arrive, so an empty or failed result
                // leaves old items in place.
                CalenderItemPage.getEventsList(page).clear();
                while (jelements.hasNext()) {
                    eventJson = jelements.next().h();
                    // date part (at most the first 10 characters) of the start value
                    String id = AppUtils.getString(eventJson, "start").substring(0, Math.min(AppUtils.getString(eventJson, "start").length(), 10));
                    LessonItem lessonItem = new LessonItem(AppUtils.getString(eventJson, "id"),
                            AppUtils.getString(eventJson, "title"),
                            AppUtils.getString(eventJson, "start"),
                            AppUtils.getString(eventJson, "url"),
                            AppUtils.getString(eventJson, "backgroundColor"),
                            AppUtils.getString(eventJson, "textColor"),
                            AppUtils.getString(eventJson, "allDay"));
                    // The item's id is replaced with the start date, so the JSON id passed above
                    // does not survive.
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
