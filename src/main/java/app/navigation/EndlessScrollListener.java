/*
 * Subclasses implement loadMore. onScrolled reads the counts from a LinearLayoutManager, and
 * checkLoadState uses previousTotal, loading and currentPage as shared state to decide when the
 * next page is due.
 */
package app.navigation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listener that asks for the next page once the list is scrolled near its end.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public final int visibleThreshold = 5;
    public final int startingPage = 0;
    public int previousTotal = 0;
    public boolean loading = true;

    public int currentPage = startingPage;

    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        // Requires a LinearLayoutManager or a subclass of it; any other layout manager throws
        // ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager)view.getLayoutManager();

        visibleItemCount = view.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        checkLoadState(firstVisibleItem, visibleItemCount, totalItemCount);
    }

    public final void checkLoadState(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A shrinking count means the data was reset, so the page returns to startingPage and the
        // baseline drops. An empty list also re-arms loading, so the first items that arrive count
        // as a finished load.
        if (totalItemCount < previousTotal) {
            this.currentPage = this.startingPage;
            this.previousTotal = totalItemCount;
            if (totalItemCount == 0) {
                loading = true;
            }
        }

        // A load counts as finished once there are more items than the baseline. For example,
        // baseline 20 and total 40 set the baseline to 40 and advance the page.
        if (loading && (totalItemCount > previousTotal)) {
            loading = false;
            previousTotal = totalItemCount;
            currentPage++;
        }

        // Triggers when the unseen items fit within the threshold. For example, with 40 total, 10
        // visible and the first visible at 25, 30 <= 30, so loadMore(currentPage + 1, 40) is
        // called.
        if (!loading && (totalItemCount - visibleItemCount)<=(firstVisibleItem + visibleThreshold)) {
            previousTotal++;
            loadMore(currentPage + 1, totalItemCount);
            loading = true;
        }
    }

    public abstract void loadMore(int page, int totalItemCount);
}
