/*
 * Opens a string picker dialog for the subject field when the widget requests it. The widget's id,
 * the host fragment's subject title, translated OK and Cancel labels, the selected indices and a
 * copied item list go into the dialog. The host fragment is set as its target so the selection is
 * delivered back there.
 */
package app.ui.handlers;

import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;

import com.marvinlabs.widget.floatinglabel.itempicker.StringPickerDialogFragment;
import app.navigation.AppUtils;

import java.util.ArrayList;

public class SubjectPickerCallback implements FloatingLabelItemPicker.OnWidgetEventListener<String> {
    public final PickerHolder owner;
    public SubjectPickerCallback(final PickerHolder _owner) {
        owner = _owner;
    }

    @Override
    public void onShowItemPickerDialog(FloatingLabelItemPicker floatingLabelItemPicker) {
        StringPickerDialogFragment picker = StringPickerDialogFragment.newInstance(floatingLabelItemPicker.getId(), PickerHostFragment.getSubjectTitle(owner.parent.owner),
                AppUtils.translate("ok", "OK"), AppUtils.translate("cancel", "Cancel"), false,
                floatingLabelItemPicker.getSelectedIndices(), new ArrayList<String>(floatingLabelItemPicker.getAvailableItems()));
        // Wired to the host before show, so the result has somewhere to go once a subject is
        // picked.
        picker.setTargetFragment(owner.parent.owner, 0);
        // Shown only when getFragmentManager() is not null, so a fragment no longer attached just skips the dialog.
        if(owner.parent.owner.getFragmentManager() != null) {
            picker.show(owner.parent.owner.getFragmentManager(), "Subject");
        }
    }
}
