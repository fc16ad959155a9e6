/*
 * Calls the list's recreatePinnedShadow whenever its adapter data changes or is invalidated, so
 * the pinned view matches the new rows.
 */
package d.x.f.ui;

import android.database.DataSetObserver;

import com.velvirex.eduopus.framework.PinnedSectionListView;

public class PinnedDataObserver extends DataSetObserver {

    public final PinnedSectionListView list;

    public PinnedDataObserver(PinnedSectionListView list) {
        this.list = list;
    }

    @Override
    public void onChanged() {
        list.recreatePinnedShadow();
    }

    @Override
    public void onInvalidated() {
        list.recreatePinnedShadow();
    }
}
