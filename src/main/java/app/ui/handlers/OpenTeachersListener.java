/*
 * Opens the teachers page from the dashboard fragment on click. It starts it through the fragment,
 * then sets fade animations on the host activity; the override must follow startActivity to apply.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.TeachersPage;

public class OpenTeachersListener implements View.OnClickListener {

    public final DashboardFragment2 host;

    public OpenTeachersListener(DashboardFragment2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(host.getActivity(), TeachersPage.class);
        host.startActivity(intent);
        host.getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

}
