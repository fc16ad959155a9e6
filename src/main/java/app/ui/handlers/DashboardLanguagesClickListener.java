/*
 * Opens the languages screen from the dashboard on a tap. It builds the intent from the
 * dashboard's base context and replaces the default activity animation with a fade in and fade
 * out.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.DashboardPage;
import com.velvirex.eduopus.app.LanguagesPage;

public class DashboardLanguagesClickListener implements View.OnClickListener {
    public final DashboardPage page;
    public DashboardLanguagesClickListener(final DashboardPage _ref) {
        this.page = _ref;
    }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.page.getBaseContext(), LanguagesPage.class);
        this.page.startActivity(intent);
        page.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }
}
