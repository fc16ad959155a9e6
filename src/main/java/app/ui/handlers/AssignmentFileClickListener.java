package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AssignmentAddNew;

import d.i.a.a.d.d_2;

/**
 * Opens the file picker for a new assignment, using the page's picker properties.
 */
public class AssignmentFileClickListener implements View.OnClickListener {

    public final AssignmentAddNew page;

    public AssignmentFileClickListener(AssignmentAddNew page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        d_2 dialogBuilder
                = new d_2(page, AssignmentAddNew.getPickerProperties(page));
        dialogBuilder.setTitle("Select a File");
        // The pick listener keeps this listener, so it can reach the page.
        dialogBuilder.a(new AssignmentFilePickListener(this));
        dialogBuilder.show();
    }

}
