/*
 * Wraps a call to the list's recreatePinnedShadow as a Runnable, so it can be handed to anything
 * that runs Runnables.
 */
package d.x.f.ui;

import com.velvirex.eduopus.framework.PinnedSectionListView;

public class PinnedRefreshTask implements Runnable {

    public final PinnedSectionListView list;

    public PinnedRefreshTask(PinnedSectionListView list) {
        this.list = list;
    }

    @Override
    public void run() {
        list.recreatePinnedShadow();
    }

}
