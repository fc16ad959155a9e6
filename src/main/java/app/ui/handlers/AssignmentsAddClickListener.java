/*
 * Click handler that opens the AssignmentAddNew screen, using the assignments page both as the
 * Intent context and as the activity that starts it.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.velvirex.eduopus.app.AssignmentAddNew;
import com.velvirex.eduopus.app.AssignmentsPage;

public class AssignmentsAddClickListener implements View.OnClickListener {
    public final AssignmentsPage page;

    public AssignmentsAddClickListener(AssignmentsPage assignmentsPage) {
        this.page = assignmentsPage;
    }

    public void onClick(View view) {
        this.page.startActivity(new Intent(this.page, AssignmentAddNew.class));
    }
}
