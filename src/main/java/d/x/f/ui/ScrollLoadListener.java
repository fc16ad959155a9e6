/*
 * Calls the LoadCallback's onLoadMore when the list is scrolled to its last row, unless the loader
 * has been marked done.
 */
package d.x.f.ui;

import android.widget.AbsListView;

public class ScrollLoadListener implements AbsListView.OnScrollListener {

    public final FooterListLoader loader;
    public final FooterListLoader.LoadCallback listener;

    public ScrollLoadListener(FooterListLoader loader, FooterListLoader.LoadCallback listener) {
        this.loader = loader;
        this.listener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int first, int visible, int total) {

        // The total includes the footer row; for example, first 10, visible 5 and total 15 gives
        // 15 >= 15, so loading starts once the footer is on screen.
        boolean loadMore = (first + visible) >= total;

        if (loadMore && !FooterListLoader.isLoadingDone(loader)) {
            listener.onLoadMore();
        }
    }
}
