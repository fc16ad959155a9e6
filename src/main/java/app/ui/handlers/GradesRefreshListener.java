/*
 * Reloads the grades page's data by calling loadGrades each time its view is clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.GradesPage;

public class GradesRefreshListener implements View.OnClickListener {
    public final GradesPage page;

    public GradesRefreshListener(GradesPage gradesPage) {
        this.page = gradesPage;
    }

    @Override
    public void onClick(View view) {
        this.page.loadGrades();
    }
}
