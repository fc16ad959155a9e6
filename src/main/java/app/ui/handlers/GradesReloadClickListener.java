/*
 * Click handler that makes the held grades page load its grades again through loadGrades.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.GradesPage;

public class GradesReloadClickListener implements View.OnClickListener {

    public final GradesPage page;

    public GradesReloadClickListener(GradesPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.loadGrades();
    }
}
