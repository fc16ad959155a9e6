/*
 * Opens a string picker dialog for a floating-label picker on behalf of ClassSectionFragment. The
 * dialog is titled with the fragment's sections label and has translated OK and Cancel buttons.
 */
package app.ui.handlers;

import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;

import com.marvinlabs.widget.floatinglabel.itempicker.StringPickerDialogFragment;
import app.navigation.AppUtils;

import java.util.ArrayList;

public class ItemPickerListener implements FloatingLabelItemPicker.OnWidgetEventListener<String> {
    public final ClassSectionFragment owner;

    public ItemPickerListener(ClassSectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onShowItemPickerDialog(FloatingLabelItemPicker<String> picker) {
        // The dialog gets the picker's id, its current selected indices and a new ArrayList built
        // from the available items.
        final StringPickerDialogFragment pickerDialog = StringPickerDialogFragment.newInstance(picker.getId(), ClassSectionFragment.getSectionsLabel(owner),
                AppUtils.translate("ok", "OK"), AppUtils.translate("cancel", "Cancel"), false,
                picker.getSelectedIndices(), new ArrayList<String>(picker.getAvailableItems()));
        // Setting the owner as the target fragment lets the dialog report its result back to that
        // fragment.
        pickerDialog.setTargetFragment(owner, 0);
        // Without a fragment manager, the dialog is built but never shown.
        if (owner.getFragmentManager() != null) {
            pickerDialog.show(owner.getFragmentManager(), "sections");
        }
    }
}
