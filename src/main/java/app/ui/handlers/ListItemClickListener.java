package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

// list item click listener
public class ListItemClickListener implements AdapterView.OnItemClickListener {

    // listener instance
    public final StaffResponseRunnable holder;

    // listener constructor
    public ListItemClickListener(StaffResponseRunnable in) {
        // The holder is used to reach the host's list view, whose adapter must be a
        // TreeViewAdapter or the casts below throw.
        this.holder = in;
    }

    // List Item Clicked
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // set clicked item position
        ((TreeViewAdapter) LoginRequests.getListView(holder.owner.owner).getAdapter()).toggleItem(position);

        // run the adapter's click handler
        ((TreeViewAdapter) LoginRequests.getListView(holder.owner.owner).getAdapter()).createRefresher().startRefresh();
    }

}
