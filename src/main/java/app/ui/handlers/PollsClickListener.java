/*
 * Click handler for the dashboard polls. It asks the owning fragment to render vote options from
 * the stored items into the polls_data_con container of the fragment's root view.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.LinearLayout;

import com.qateralnada.iraqna.R;

import java.util.ArrayList;

/**
 * Click listener for poll options.
 */
public class PollsClickListener implements View.OnClickListener {
    public final DashboardFragment owner;
    /**
     * A raw list handed through unchanged to renderVoteOptions.
     */
    public final ArrayList items;

    public PollsClickListener(DashboardFragment owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        // The container is looked up on each click from the fragment's root view.
        owner.renderVoteOptions(items, (LinearLayout) DashboardFragment.getRootView(owner).findViewById(R.id.polls_data_con));
    }
}
