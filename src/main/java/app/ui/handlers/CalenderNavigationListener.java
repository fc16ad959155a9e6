/*
 * Dashboard click handler that opens the calendar activity from the fragment's context. It then
 * replaces the default transition with a fade-in/fade-out pair, called right after startActivity
 * so it applies to that launch.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.CalenderPage;

public class CalenderNavigationListener implements View.OnClickListener{
    public final DashboardFragment fragment;
    public CalenderNavigationListener(DashboardFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onClick(View view) {
        Intent intent=new Intent(fragment.getContext(), CalenderPage.class);
        fragment.startActivity(intent);
        fragment.getActivity().overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
