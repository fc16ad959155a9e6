package app.ui.handlers;

import android.view.View;
import android.widget.AdapterView;

// list item click listener
public class ListItemClickListener implements AdapterView.OnItemClickListener {

    // listener instance
    public final ActionListHolder holder;

    // listener constructor
    public ListItemClickListener(ActionListHolder in) {
        // The holder is used to reach the host's list view, whose adapter must be a
        // TreeViewAdapter or the casts below throw.
        this.holder = in;
    }

    // List Item Clicked
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // set clicked item position
        ((TreeViewAdapter) ActionHost.getListView(holder.parent.host).getAdapter()).setClickedPosition(position);

        // run the adapter's click handler
        ((TreeViewAdapter) ActionHost.getListView(holder.parent.host).getAdapter()).getClickHandler().handleClick();
    }

}
