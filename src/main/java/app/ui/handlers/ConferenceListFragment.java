/*
 * Shows conferences in two expandable groups, current and upcoming, in a vertical list. Both lists
 * come from the fragment arguments under EXTRA_LIST_FRAG and EXTRA_LIST_FRAG_2. They are wrapped
 * into ConferenceGroup headers with translated titles and handed to ConferenceAdapter.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.models.ConferenceModel;

import app.navigation.AppUtils;
import app.ui.conference.ConferenceAdapter;
import app.ui.conference.ConferenceGroup;
import app.ui.conference.ConferenceParentHolder;
import app.ui.conference.ConferenceViewHolder;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConferenceListFragment extends Fragment {

    /**
     * Filled from the arguments on each onCreateView; stays null when no arguments were set.
     */
    public ArrayList<ConferenceModel> conferences;
    public ArrayList<ConferenceModel> upcomingConferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_dash_lead, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.lead_student_teach);
        Bundle bundle = getArguments();
        // Without arguments the view is returned with no adapter, so the list shows nothing.
        if (bundle != null) {
            conferences = bundle.getParcelableArrayList("EXTRA_LIST_FRAG");
            upcomingConferences = bundle.getParcelableArrayList("EXTRA_LIST_FRAG_2");
            // The order of this list is the display order: the current group first, the upcoming
            // group second.
            List<ConferenceGroup> conferenceGroups = Arrays.asList(
                    new ConferenceGroup(AppUtils.translate("currentActive", "Current active"), conferences),
                    new ConferenceGroup(AppUtils.translate("upcomingConf", "Upcoming conferences"), upcomingConferences)
            );
            ExpandableRecyclerAdapter<ConferenceParentHolder, ConferenceViewHolder> adapter = new ConferenceAdapter(getActivity(), conferenceGroups);
            // Not a fixed size, since expanding or collapsing a group changes the number of rows.
            recyclerView.setHasFixedSize(false);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            // Called after setAdapter so that both groups open with their children already
            // visible.
            adapter.expandAllParents();
        }
        return view;
    }

}
