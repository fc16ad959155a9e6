package app.ui.handlers;

import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;

import d.o.a.a.f.i_2;
import app.navigation.AppUtils;

import java.util.ArrayList;

/**
 * Opens a multi-select dialog for sections when the picker is tapped.
 */
public class ItemPickerListener implements FloatingLabelItemPicker.b_2<String> {
    public final ClassSectionFragment owner;

    public ItemPickerListener(ClassSectionFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(FloatingLabelItemPicker<String> picker) {
        // The current selection and a copy of the available items are passed so the dialog opens
        // with them preselected.
        final i_2 pickerDialog = i_2.a(picker.getId(), ClassSectionFragment.getSectionsLabel(owner),
                AppUtils.getText("ok", "OK"), AppUtils.getText("cancel", "Cancel"), false,
                picker.getSelectedIndices(), new ArrayList<String>(picker.getAvailableItems()));
        // Results are delivered back to the owning fragment with request code 0.
        pickerDialog.a(owner, 0);
        // The fragment may be detached, with no manager; the dialog is then not shown.
        if (owner.getFragmentManager() != null) {
            pickerDialog.a(owner.getFragmentManager(), "sections");
        }
    }
}
