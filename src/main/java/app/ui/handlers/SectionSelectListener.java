/*
 * Listens on the section picker of the assignment form: a tap builds a StringPickerDialogFragment
 * from the picker's state and shows it through the page's support fragment manager under the tag
 * "Section".
 */
package app.ui.handlers;

import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.marvinlabs.widget.floatinglabel.itempicker.StringPickerDialogFragment;

import app.navigation.AppUtils;

import java.util.ArrayList;

/**
 * Opens the multi-select section dialog for the assignment form when the picker is tapped.
 */
public class SectionSelectListener implements FloatingLabelItemPicker.OnWidgetEventListener<String> {
    public final AssignmentLoadTask owner;

    public SectionSelectListener(AssignmentLoadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onShowItemPickerDialog(FloatingLabelItemPicker<String> picker) {
        // The title and buttons come from AppUtils.translate with English fallbacks; the picker's
        // id, its selected indices and a new ArrayList copy of its available items seed the
        // dialog.
        StringPickerDialogFragment.newInstance(picker.getId(), AppUtils.translate("sections", "Sections"), AppUtils.translate("ok", "OK"), AppUtils.translate("cancel", "Cancel"), true, picker.getSelectedIndices(), new ArrayList<String>(picker.getAvailableItems())).show(owner.owner.page.getSupportFragmentManager(), "Section");
    }
}
