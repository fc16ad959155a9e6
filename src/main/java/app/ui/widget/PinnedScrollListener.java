/*
 * Keeps the pinned section header in step with scrolling. On each scroll it forwards the event to
 * any delegate listener, then creates or removes the pinned shadow for the section that covers the
 * first visible row.
 */
package app.ui.widget;

import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.velvirex.eduopus.framework.PinnedSectionListView;

public class PinnedScrollListener implements AbsListView.OnScrollListener {
	
	public final PinnedSectionListView listView;
	
	public PinnedScrollListener(PinnedSectionListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		if (listView.delegateOnScrollListener != null)
			listView.delegateOnScrollListener.onScroll(view, first, visible, total);

		ListAdapter adapter = listView.getAdapter();
		// Returning when no rows are visible also keeps getChildAt(0) below from being null.
		if (adapter == null || visible == 0) return;
		int vt = adapter.getItemViewType(first);
		boolean pinned = PinnedSectionListView.isItemViewTypePinned(adapter, vt);
		if (pinned) {
			// A pinned row at the top that has started sliding past the top padding gets a shadow
			// of itself; one sitting exactly at the padding needs none.
			if (listView.getChildAt(0).getTop() != listView.getPaddingTop()) {
				listView.ensureShadowForPosition(first, first, visible);
			} else {
				listView.destroyPinnedShadow();
			}
		} else {
			int pos = listView.findCurrentSectionPosition(first);
			// A result of -1 means no section header lies above the first row, so no shadow is
			// shown.
			if (pos > -1) {
				listView.ensureShadowForPosition(pos, first, visible);
			} else {
				listView.destroyPinnedShadow();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (listView.delegateOnScrollListener != null)
			listView.delegateOnScrollListener.onScrollStateChanged(view, scrollState);
	}
	
}
