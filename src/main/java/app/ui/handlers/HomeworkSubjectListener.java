/*
 * Listener for the homework form's subject picker: a tap opens a single-choice
 * StringPickerDialogFragment titled with the translated "Subject" text, pre-set to the picker's
 * current selection.
 */
package app.ui.handlers;

import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.marvinlabs.widget.floatinglabel.itempicker.StringPickerDialogFragment;

import app.navigation.AppUtils;

import java.util.ArrayList;

/**
 * Opens the single-choice subject dialog for the homework form when the picker is tapped.
 */
public class HomeworkSubjectListener implements FloatingLabelItemPicker.OnWidgetEventListener<String> {
    public final HomeworkLoadTask owner;

    public HomeworkSubjectListener(HomeworkLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onShowItemPickerDialog(FloatingLabelItemPicker<String> picker) {
        // The false argument makes the dialog single-choice; it gets the picker's id and a copy of
        // its items and is shown under the tag "Subject".
        StringPickerDialogFragment.newInstance(picker.getId(), AppUtils.translate("Subject", "Subject"), AppUtils.translate("ok", "OK"), AppUtils.translate("cancel", "Cancel"), false, picker.getSelectedIndices(), new ArrayList<String>(picker.getAvailableItems())).show(owner.owner.activity.getSupportFragmentManager(), "Subject");
    }
}
