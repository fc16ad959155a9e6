/*
 * Sets up a ListView for incremental loading. The constructor installs an adapter whose row count
 * follows the caller's item list and whose rows come from LoadCallback, adds a loading footer, and
 * attaches ScrollLoadListener. That listener calls onLoadMore whenever the list reaches its end,
 * until finishLoading is called. The caller owns the item list and calls refresh after changing
 * it; the three show methods switch which of a list, loader and message view is visible.
 */
package d.x.f.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.resources.Layouts;

import java.util.ArrayList;

public class FooterListLoader {

    public boolean loadingDone = false;
    public final View footerView;
    public final Activity activity;

    public ItemListAdapter adapter;

    public LoadCallback callback;
    public ArrayList items;

    @SuppressLint("InflateParams")
    public FooterListLoader(Activity context, ListView list, LoadCallback callback, ArrayList items) {

        // Callback and items must be set before the adapter is created below, because the adapter
        // constructor reads the callback and calls onLoadStart.
        this.callback = callback;
        this.items = items;

        activity = context;
        adapter = new ItemListAdapter();

        list.setAdapter(adapter);
        list.setDivider(null);
        // Inflated with no parent because the list itself attaches it as a footer.
        footerView = context.getLayoutInflater().inflate(Layouts.mlist_foot_loader, null, false);
        list.addFooterView(footerView);

        // The listener keeps this loader so it can check loadingDone on each scroll.
        ScrollLoadListener listener = new ScrollLoadListener(this, callback);
        list.setOnScrollListener(listener);
    }

    public ItemListAdapter getAdapter() {
        return adapter;
    }

    // Redraws the rows from the current items
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Null views are skipped. INVISIBLE hides the loader and message but keeps their layout space.
     */
    public void showListOnly(View message, View loader, ListView list) {

        if (list != null)
            list.setVisibility(View.VISIBLE);

        if (loader != null)
            loader.setVisibility(View.INVISIBLE);

        if (message != null)
            message.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows only the message view.
     */
    public void showFirstOnly(View message, View loader, ListView list) {

        if (list != null)
            list.setVisibility(View.INVISIBLE);

        if (loader != null)
            loader.setVisibility(View.INVISIBLE);

        if (message != null)
            message.setVisibility(View.VISIBLE);
    }

    /**
     * Shows only the loader view.
     */
    public void showSecondOnly(View message, View loader, ListView list) {

        if (list != null)
            list.setVisibility(View.INVISIBLE);

        if (loader != null)
            loader.setVisibility(View.VISIBLE);

        if (message != null)
            message.setVisibility(View.INVISIBLE);
    }

    /**
     * After this, reaching the end no longer calls onLoadMore, and GONE removes the footer from
     * layout.
     */
    public void finishLoading() {
        loadingDone = true;
        footerView.setVisibility(View.GONE);
    }

    public static boolean isLoadingDone(FooterListLoader loader) {
        return loader.loadingDone;
    }

    public static LoadCallback getCallback(FooterListLoader loader) {
        return loader.callback;
    }

    public static ArrayList getItems(FooterListLoader loader) {
        return loader.items;
    }

    public class ItemListAdapter extends BaseAdapter {

        public ItemListAdapter(){
            super();
            LoadCallback callback = FooterListLoader.getCallback(FooterListLoader.this);
            callback.onLoadStart();
        }

        /**
         * A null item list gives zero rows.
         */
        @Override
        public int getCount() {
            if (FooterListLoader.getItems(FooterListLoader.this) != null)
                return FooterListLoader.getItems(FooterListLoader.this).size();

            return 0;
        }

        /**
         * Returns the position rather than an item, since row content comes only from the
         * callback.
         */
        @Override
        public Object getItem(int position) {

            return position;
        }

        @Override
        public long getItemId(int position) {

            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // The callback builds each row and gets convertView so it can reuse it.
            LoadCallback callback = FooterListLoader.getCallback(FooterListLoader.this);
            View v = callback.getItemView(position, convertView);
            return v;
        }

    }

    /**
     * onLoadStart is called once when the adapter is built; onLoadMore can be called on every
     * scroll event while the end is visible, so implementations must handle repeated calls.
     */
    public interface LoadCallback {

        void onLoadStart();

        void onLoadMore();

        View getItemView(int position, View convertView);

    }

}
