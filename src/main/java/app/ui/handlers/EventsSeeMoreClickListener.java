package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.EventsPage;

/**
 * Opens the events list from the dashboard's "see more" with a fade transition.
 */
public class EventsSeeMoreClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public EventsSeeMoreClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getContext(), EventsPage.class));
        // Must follow startActivity directly so the fade applies to this transition.
        fragment.getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
