/*
 * Opens the full calendar screen from the dashboard fragment and swaps the default activity
 * transition for a fade-in/fade-out pair.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.CalenderPage;

public class CalendarOpenClick implements View.OnClickListener {
    public final DashboardFragment fragment;
    public CalendarOpenClick(DashboardFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getContext(), CalenderPage.class);
        this.fragment.startActivity(intent);
        // overridePendingTransition applies to the launch just made by startActivity, so it must
        // come right after that call.
        this.fragment.getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
