/*
 * Click listener that reruns the assignments load: every click calls loadAssignments on the held
 * page, ignoring the clicked view.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AssignmentsPage;

public class AssignmentsRetryClickListener implements View.OnClickListener {
    public final AssignmentsPage page;

    public AssignmentsRetryClickListener(AssignmentsPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.loadAssignments();
    }
}
