/*
 * Tap handler for the sections tree list. It toggles the tapped row by position in the list's
 * adapter, then asks that adapter for a refresher and starts it. The list's adapter must be a
 * TreeViewAdapter, or the cast throws.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

import com.velvirex.eduopus.app.SectionsPage;

public class SectionsPageItemClickListener implements AdapterView.OnItemClickListener {
    public final SectionsAdapterHost holder;
    public SectionsPageItemClickListener(SectionsAdapterHost holder){
        this.holder=holder;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ((TreeViewAdapter)SectionsPage.getListView(holder.owner.page).getAdapter()).toggleItem(i);
        ((TreeViewAdapter)SectionsPage.getListView(holder.owner.page).getAdapter()).createRefresher().startRefresh();
    }
}
