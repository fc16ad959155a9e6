/*
 * Receives the events loaded for a calendar range and files each one under its day. The day key is
 * the first ten characters of the event's start; it is looked up in the list view's day index map
 * to find the group record that gets the item. The range's load status ends as LOADED or FAILED,
 * and an adapter refresh is posted to the UI thread.
 */
package app.navigation;

import android.app.Activity;

import app.models.GroupRecord;
import app.models.LessonItem;

import com.velvirex.eduopus.utils.CalListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

public class EventsLoadCallback implements FutureCallback<JsonArray> {

    public final CalListView listView;
    public final String date;
    public JsonObject event;

    public EventsLoadCallback(CalListView listView, String date) {
        this.listView = listView;
        this.date = date;
    }

    @Override
    public void onCompleted(Exception error, JsonArray events) {
        // An error alone marks FAILED, but if events also arrive, the status below is overwritten
        // with LOADED.
        if (error != null)
            CalListView.getLoadStatus(listView).put(date, CalListView.LoadStatus.FAILED);
        if (events != null) {
            for (JsonElement eventElement : events) {
                event = eventElement.getAsJsonObject();
                String id = JsonUtils.getString(event, "start");
                // Keeps at most ten characters: a start of "abcdefghijklmno" gives "abcdefghij",
                // and a shorter start is kept whole.
                id = id.substring(0, Math.min(id.length(), 10));
                LessonItem item = new LessonItem(JsonUtils.getString(event, "id"),
                        JsonUtils.getString(event, "title"),
                        JsonUtils.getString(event, "start"),
                        JsonUtils.getString(event, "url"),
                        JsonUtils.getString(event, "backgroundColor"),
                        JsonUtils.getString(event, "textColor"),
                        JsonUtils.getString(event, "allDay")
                );
                item.id = id;
                // Events whose day is not in the map are dropped without being stored.
                if (CalListView.getDayIndexMap(listView).containsKey(id)) {
                    Integer index = (Integer) CalListView.getDayIndexMap(listView).get(id);
                    ((GroupRecord) CalListView.getDayList(listView).get(index)).items.add(item);
                }
            }
            CalListView.getLoadStatus(listView).put(date, CalListView.LoadStatus.LOADED);
        } else {
            CalListView.getLoadStatus(listView).put(date, CalListView.LoadStatus.FAILED);
        }
        ((Activity) listView.getContext())
                .runOnUiThread(new CalListNotifyRunnable(this));
    }
}
