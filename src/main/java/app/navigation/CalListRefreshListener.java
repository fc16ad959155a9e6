/*
 * Click listener that asks the given calendar list view to refresh, so any view it is attached to
 * can trigger a reload.
 */
package app.navigation;

import android.view.View;

import com.velvirex.eduopus.utils.CalListView;

public class CalListRefreshListener implements View.OnClickListener {
    public final CalListView listView;

    public CalListRefreshListener(CalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        listView.refresh();
    }
}
