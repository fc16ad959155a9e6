package d.x.f.ui;

import com.velvirex.solbricksframework.helpers.PinnedSectionListView;

public class PinnedRefreshTask implements Runnable {

    public final PinnedSectionListView list;

    public PinnedRefreshTask(PinnedSectionListView list) {
        this.list = list;
    }

    @Override
    public void run() {
        // Runs list.b() when posted.
        list.b();
    }

}
