package base.shared.core.callbacks;

import android.view.View;

import com.velvirex.eduopus.app.LanguagesPage;

/**
 * Header menu button of the languages page: opens and closes the drawer.
 */
public class DrawerToggleListener implements View.OnClickListener {
    public final LanguagesPage page;

    public DrawerToggleListener(LanguagesPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // One toggle call serves both opening and closing, so this listener keeps no state.
        page.toggle();
    }
}
