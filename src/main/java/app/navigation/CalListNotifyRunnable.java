/*
 * Refreshes the adapter of the list view held by an events load callback; that callback posts it
 * to the UI thread after changing the day data.
 */
package app.navigation;

import com.velvirex.eduopus.utils.CalListView;

public class CalListNotifyRunnable implements Runnable {
    public final EventsLoadCallback loader;

    public CalListNotifyRunnable(EventsLoadCallback loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        CalListView.getAdapterHolder(loader.listView).getAdapter().notifyDataSetChanged();
    }
}
