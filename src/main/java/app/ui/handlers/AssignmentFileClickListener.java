/*
 * Opens a file picker dialog when the bound view is clicked. The dialog is configured from the
 * assignment page's picker properties, and the chosen selection goes to a new
 * AssignmentFilePickListener built around this listener.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.AssignmentAddNew;

import com.github.angads25.filepicker.view.FilePickerDialog;

public class AssignmentFileClickListener implements View.OnClickListener {

    public final AssignmentAddNew page;

    public AssignmentFileClickListener(AssignmentAddNew page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        FilePickerDialog dialogBuilder
                = new FilePickerDialog(page, AssignmentAddNew.getPickerProperties(page));
        dialogBuilder.setTitle("Select a File");
        dialogBuilder.setDialogSelectionListener(new AssignmentFilePickListener(this));
        dialogBuilder.show();
    }

}
