/*
 * Fills a calendar list view with one group record per day string, maps each day to its list
 * position, marks the first day idle and requests loading of the whole span, then refreshes the
 * adapter.
 */
package app.navigation;

import app.models.GroupRecord;

import com.velvirex.eduopus.utils.CalListView;

import java.util.ArrayList;

public class CalListDaysRunnable implements Runnable {
    public final ArrayList days;
    public final CalListView listView;

    public CalListDaysRunnable(CalListView listView, ArrayList days) {
        this.listView = listView;
        this.days = days;
    }

    @Override
    public void run() {
        listView.setViewState(CalListView.ViewState.DaysData);
        // days must hold at least one String, since the first and last entries are read; with a
        // single day, first and last are the same.
        String first = (String) days.get(0);
        String last = (String) days.get(days.size() - 1);
        for (Object object : days) {
            String date = (String) object;
            GroupRecord record = new GroupRecord(date, days.indexOf(date), first, last);
            CalListView.getDayList(listView).add(record);
            CalListView.getDayIndexMap(listView).put(date, CalListView.getDayList(listView).indexOf(record));
        }
        CalListView.getLoadStatus(listView).put(first, CalListView.LoadStatus.IDLE);
        listView.loadRange(first, last);
        CalListView.getAdapterHolder(listView).getAdapter().notifyDataSetChanged();
    }
}
