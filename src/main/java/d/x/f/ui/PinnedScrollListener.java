/*
 * Scroll listener for a PinnedSectionListView. It first forwards every event to the list's
 * delegateOnScrollListener, then decides which section to keep pinned. If the first visible row is
 * a pinned type partly scrolled off, or a non-pinned row has a section above it, it asks the list
 * for a shadow of that section; otherwise it destroys the shadow.
 */
package d.x.f.ui;

import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.velvirex.eduopus.framework.PinnedSectionListView;

public class PinnedScrollListener implements AbsListView.OnScrollListener {

    public final PinnedSectionListView list;

    public PinnedScrollListener(PinnedSectionListView list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (list.delegateOnScrollListener != null) list.delegateOnScrollListener.onScrollStateChanged(view, scrollState);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (list.delegateOnScrollListener != null) list.delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        ListAdapter adapter = list.getAdapter();
        // Returning when no rows are visible also means getChildAt(0) below has a child.
        if (adapter == null || visibleItemCount == 0) return; // nothing to do

        // A pinned row whose top sits exactly at the top padding is fully shown and needs no
        // shadow, so that case falls through to destroyPinnedShadow.
        if (PinnedSectionListView.isItemViewTypePinned(adapter, adapter.getItemViewType(firstVisibleItem))) {
            // first visible item is a section that is partly scrolled out
            if (list.getChildAt(0).getTop() != list.getPaddingTop()) {
                list.ensureShadowForPosition(firstVisibleItem, firstVisibleItem, visibleItemCount);
                return;
            }
        }
        else {
            int sectionPosition = list.findCurrentSectionPosition(firstVisibleItem);
            // -1 means no section comes before the first visible row.
            if (sectionPosition > -1) {
                list.ensureShadowForPosition(sectionPosition, firstVisibleItem, visibleItemCount);
                return;
            }
        }
        list.destroyPinnedShadow();
    }
}
