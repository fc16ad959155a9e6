/*
 * Click handler from the dashboard fragment that opens the classes screen with a fade-in and
 * fade-out transition.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ClassesPage;

public class ClassesIntentClickListener implements View.OnClickListener {

    public final DashboardFragment2 owner;

    public ClassesIntentClickListener(DashboardFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        final Intent resultIntent = new Intent(owner.getActivity(), ClassesPage.class);
        owner.startActivity(resultIntent);
        // The transition is set right after startActivity so the fade animations apply to this
        // launch instead of the default one.
        owner.getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
