/*
 * Switches a calendar list view to its error state, but only while its loader still reports
 * loading, so an error arriving after loading ended changes nothing.
 */
package app.navigation;

import com.velvirex.eduopus.utils.CalListView;

public class CalListErrorRunnable implements Runnable {

    public final CalListView listView;

    public CalListErrorRunnable(CalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        if (CalListView.getLoader(listView).loading)
            listView.setViewState(CalListView.ViewState.ErrorLoading);
    }
}
