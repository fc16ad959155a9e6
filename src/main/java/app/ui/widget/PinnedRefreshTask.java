/*
 * Wraps the pinned section list's shadow rebuild as a Runnable, so it can be posted to run later.
 */
package app.ui.widget;

import com.velvirex.eduopus.framework.PinnedSectionListView;

public class PinnedRefreshTask implements Runnable {
	
	public final PinnedSectionListView listView;
	
	public PinnedRefreshTask(PinnedSectionListView listView) {
		this.listView = listView;
	}
	
	@Override
	public void run() {
		listView.recreatePinnedShadow();
	}
	
}
