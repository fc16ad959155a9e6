/*
 * Handles any click by calling toggle on the owning GradesPage; the clicked view is not used.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.GradesPage;

public class GradesClickListener implements View.OnClickListener {
    public final GradesPage page;

    public GradesClickListener(GradesPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.toggle();

    }
}
