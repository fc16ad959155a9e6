/*
 * Listens on the subject picker of the assignment form: a tap builds a StringPickerDialogFragment
 * from the picker's state and shows it through the page's support fragment manager under the tag
 * "Subject".
 */
package app.ui.handlers;

import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.marvinlabs.widget.floatinglabel.itempicker.StringPickerDialogFragment;

import app.navigation.AppUtils;

import java.util.ArrayList;

/**
 * Opens the single-choice subject dialog for the assignment form when the picker is tapped.
 */
public class SubjectSelectListener implements FloatingLabelItemPicker.OnWidgetEventListener<String> {
    public final AssignmentLoadTask owner;

    public SubjectSelectListener(AssignmentLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onShowItemPickerDialog(FloatingLabelItemPicker<String> picker) {
        // The false argument is the flag the section picker sets to true; the picker's id, its
        // selected indices and a new ArrayList copy of its items seed the dialog.
        StringPickerDialogFragment.newInstance(picker.getId(), AppUtils.translate("Subject", "Subject"), AppUtils.translate("ok", "OK"), AppUtils.translate("cancel", "Cancel"), false, picker.getSelectedIndices(), new ArrayList<String>(picker.getAvailableItems())).show(owner.owner.page.getSupportFragmentManager(), "Subject");
    }
}
