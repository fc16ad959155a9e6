/*
 * Shows a file picker dialog on click, built from the homework page's picker properties. The
 * selection is passed to a HomeworkFilePickListener that is constructed with this listener.
 */
package app.ui.handlers;

import android.view.View;

import com.velvirex.eduopus.app.HomeworkAddNew;

import com.github.angads25.filepicker.view.FilePickerDialog;

public class HomeworkFileClickListener implements View.OnClickListener {

    public final HomeworkAddNew page;

    public HomeworkFileClickListener(HomeworkAddNew page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        FilePickerDialog dialogBuilder =
                new FilePickerDialog(page, HomeworkAddNew.getPickerProperties(page));
        dialogBuilder.setTitle("Select a File");
        dialogBuilder.setDialogSelectionListener(new HomeworkFilePickListener(this));
        dialogBuilder.show();
    }

}
