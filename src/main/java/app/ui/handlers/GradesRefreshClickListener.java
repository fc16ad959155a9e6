/*
 * Reloads the grades of the held page through loadGrades each time the bound view is clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.GradesPage;

public class GradesRefreshClickListener implements View.OnClickListener {

    public final GradesPage page;

    public GradesRefreshClickListener(GradesPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        page.loadGrades();
    }
}
