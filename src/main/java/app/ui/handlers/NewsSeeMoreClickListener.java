package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.NewsBoardPage;

/**
 * Opens the news board from the dashboard's "see more" with a fade transition.
 */
public class NewsSeeMoreClickListener implements View.OnClickListener {
    public final DashboardFragment fragment;

    public NewsSeeMoreClickListener(DashboardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startActivity(new Intent(fragment.getContext(), NewsBoardPage.class));
        // The transition must follow startActivity directly to replace the default animation for
        // this switch.
        fragment.getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
