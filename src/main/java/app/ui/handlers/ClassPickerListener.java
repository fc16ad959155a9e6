/*
 * Opens a string picker dialog when the class picker widget asks for one. The dialog is built from
 * the widget's id, its current selection and its available items, with a class label and
 * translated OK and Cancel texts. It is hosted by the fragment held in the owning
 * ClassesLoadCallback.
 */
package app.ui.handlers;

import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.marvinlabs.widget.floatinglabel.itempicker.StringPickerDialogFragment;

import app.navigation.AppUtils;

import java.util.ArrayList;

public class ClassPickerListener implements FloatingLabelItemPicker.OnWidgetEventListener<String> {

    public final ClassesLoadCallback owner;

    public ClassPickerListener(ClassesLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onShowItemPickerDialog(FloatingLabelItemPicker<String> widget) {
        StringPickerDialogFragment dialog = StringPickerDialogFragment.newInstance(
                widget.getId(), ClassSectionFragment.getClassesLabel(owner.page), AppUtils.translate("ok", "OK"), AppUtils.translate("cancel", "Cancel"),
                false, widget.getSelectedIndices(), new ArrayList<String>(widget.getAvailableItems()));
        // Making the fragment the target lets the dialog report the chosen item back to that
        // fragment, with request code 0.
        dialog.setTargetFragment(owner.page, 0);
        // Without a fragment manager the dialog cannot be shown, so the click is ignored.
        if (owner.page.getFragmentManager() != null) {
            dialog.show(owner.page.getFragmentManager(), "classes");
        }
    }

}
