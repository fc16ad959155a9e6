/*
 * Opens a StringPickerDialogFragment for the picker it is attached to, titled with the translated
 * "Subject" and seeded with the picker's selected indices and items. It is shown through the
 * owner's page support fragment manager under the tag "Subject".
 */
package app.ui.handlers;

import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.marvinlabs.widget.floatinglabel.itempicker.StringPickerDialogFragment;

import app.navigation.AppUtils;

import java.util.ArrayList;

/**
 * Picker listener for the attendance subject selector, installed once the class's subjects are loaded.
 */
public class AttendanceSubjectListener implements FloatingLabelItemPicker.OnWidgetEventListener<String> {
    public final AttendancePageLoadRunnable owner;

    public AttendanceSubjectListener(AttendancePageLoadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onShowItemPickerDialog(FloatingLabelItemPicker<String> picker) {
        // The available items are copied into a new ArrayList, so the dialog receives a list
        // separate from the picker's collection.
        StringPickerDialogFragment.newInstance(picker.getId(), AppUtils.translate("Subject", "Subject"),
                AppUtils.translate("ok", "OK"), AppUtils.translate("cancel", "Cancel"), false,
                picker.getSelectedIndices(), new ArrayList<String>(picker.getAvailableItems()))
                .show(owner.callback.page.getSupportFragmentManager(), "Subject");
    }
}
