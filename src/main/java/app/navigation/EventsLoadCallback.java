package app.navigation;

import android.app.Activity;

import app.models.GroupRecord;
import app.models.LessonItem;

import com.velvirex.eduopus.utils.CalListView;

import d.j.c.q_2;
import d.j.c.s_2;
import d.j.c.v;
import d.m.a.b.g_2;

/**
 * Receives an array of events for one date and files each event under the day that matches its
 * start date.
 */
public class EventsLoadCallback implements g_2<q_2> {

    public final CalListView listView;
    public final String date;
    public v event;

    public EventsLoadCallback(CalListView listView, String date) {
        this.listView = listView;
        this.date = date;
    }

    @Override
    public void a(Exception error, q_2 events) {
        // An error marks the date FAILED, but events that arrived anyway are still merged, and a
        // non-null array then changes the status to LOADED.
        if (error != null)
            CalListView.getLoadStatus(listView).put(date, CalListView.LoadStatus.FAILED);
        if (events != null) {
            for (s_2 eventElement : events) {
                event = eventElement.h();
                String id = AppUtils.getString(event, "start");
                // Keeps the first 10 characters, e.g. "2024-05-01T09:00" becomes "2024-05-01", to
                // match the day keys; shorter values are kept whole.
                id = id.substring(0, Math.min(id.length(), 10));
                LessonItem item = new LessonItem(AppUtils.getString(event, "id"),
                        AppUtils.getString(event, "title"),
                        AppUtils.getString(event, "start"),
                        AppUtils.getString(event, "url"),
                        AppUtils.getString(event, "backgroundColor"),
                        AppUtils.getString(event, "textColor"),
                        AppUtils.getString(event, "allDay")
                );
                item.id = id;
                // Events whose day is not in the current list are dropped.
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
