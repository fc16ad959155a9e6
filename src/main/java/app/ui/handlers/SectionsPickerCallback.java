/*
 * Opens a string picker dialog for the sections field when the widget asks for one. The dialog is
 * built from the widget's id, the host fragment's sections title, translated OK and Cancel labels,
 * the widget's current selection and a fresh list of its available items. It targets the host
 * fragment so that fragment receives the picked value.
 */
package app.ui.handlers;

import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;

import com.marvinlabs.widget.floatinglabel.itempicker.StringPickerDialogFragment;
import app.navigation.AppUtils;

import java.util.ArrayList;

public class SectionsPickerCallback implements FloatingLabelItemPicker.OnWidgetEventListener<String> {
    public final PickerHolder owner;
    public SectionsPickerCallback(final PickerHolder _owner) {
        owner = _owner;
    }

    @Override
    public void onShowItemPickerDialog(FloatingLabelItemPicker floatingLabelItemPicker) {
        StringPickerDialogFragment picker = StringPickerDialogFragment.newInstance(floatingLabelItemPicker.getId(), PickerHostFragment.getSectionsTitle(owner.parent.owner),
                AppUtils.translate("ok", "OK"), AppUtils.translate("cancel", "Cancel"), false,
                floatingLabelItemPicker.getSelectedIndices(), new ArrayList<String>(floatingLabelItemPicker.getAvailableItems()));
        // The target is set before showing, so the dialog is already wired to the host fragment
        // when it appears.
        picker.setTargetFragment(owner.parent.owner, 0);
        // Shown only when getFragmentManager() is not null; otherwise the tap does nothing visible.
        if(owner.parent.owner.getFragmentManager() != null) {
            picker.show(owner.parent.owner.getFragmentManager(), "Sections");
        }
    }
}
