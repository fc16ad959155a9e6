/*
 * Click handler that passes a tap straight to the assignment form's save method and ignores which
 * view was tapped.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AssignmentAddNew;

public class AssignmentAddNewClickListener implements View.OnClickListener {
    public final AssignmentAddNew activity;
    public AssignmentAddNewClickListener(AssignmentAddNew activity){
        this.activity=activity;
    }
    @Override
    public void onClick(View view) {
        activity.save();
    }
}
