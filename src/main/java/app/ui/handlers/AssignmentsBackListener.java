/*
 * Click handler that reloads the assignments page by calling its loadData every time the attached
 * view is clicked.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AssignmentsPage;

public class AssignmentsBackListener implements View.OnClickListener {

    public final AssignmentsPage page;

    public AssignmentsBackListener(AssignmentsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.loadData();
    }

}
