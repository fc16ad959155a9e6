/*
 * Rebuilds the pinned section list's shadow whenever its adapter's data changes or is invalidated,
 * so the pinned header matches the new data.
 */
package app.ui.widget;

import android.database.DataSetObserver;

import com.velvirex.eduopus.framework.PinnedSectionListView;

public class PinnedDataObserver extends DataSetObserver {
	
	public final PinnedSectionListView listView;
	
	public PinnedDataObserver(PinnedSectionListView listView) {
		this.listView = listView;
	}
	
	@Override
    public void onChanged() {
        listView.recreatePinnedShadow();
    }

    @Override
    public void onInvalidated() {
        listView.recreatePinnedShadow();
    }
	
}
