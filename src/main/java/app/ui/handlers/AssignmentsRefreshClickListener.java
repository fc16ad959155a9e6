/*
 * Click listener that asks the held AssignmentsPage to refresh; every click calls refresh
 * regardless of which view was clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AssignmentsPage;

public class AssignmentsRefreshClickListener implements View.OnClickListener {
    public final AssignmentsPage page;

    public AssignmentsRefreshClickListener(AssignmentsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.refresh();
    }
}
