/*
 * Dashboard click handler that renders the poll results it was given into the polls container of
 * the fragment's root view, passing false as renderResults' last flag.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.LinearLayout;

import com.qateralnada.iraqna.R;

import java.util.ArrayList;

public class PollsToggleListener implements View.OnClickListener{
    public final DashboardFragment fragment;
    public final ArrayList subjects;
    public PollsToggleListener(DashboardFragment fragment, ArrayList subjects){
        this.fragment=fragment;
        this.subjects=subjects;
    }
    @Override
    public void onClick(View view) {
        fragment.renderResults(subjects,(LinearLayout)DashboardFragment.getRootView(fragment).findViewById(R.id.polls_data_con),false);
    }
}
