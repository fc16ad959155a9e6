/*
 * Opens the class picker dialog for an AssignmentAddNew page, reaching the page through the
 * ClassesLoadRunnable that installed this listener and that runnable's callback.
 */
package app.ui.handlers;

import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.velvirex.eduopus.app.AssignmentAddNew;

import com.marvinlabs.widget.floatinglabel.itempicker.StringPickerDialogFragment;
import app.navigation.AppUtils;

import java.util.ArrayList;

public class ClassPickerListener3 implements FloatingLabelItemPicker.OnWidgetEventListener<String>{
    public final ClassesLoadRunnable owner;
    public ClassPickerListener3(ClassesLoadRunnable owner){
        this.owner = owner;
    }
    @Override
    public void onShowItemPickerDialog(FloatingLabelItemPicker<String> picker) {
        // The dialog gets the picker's id, the page's title, translated OK and Cancel labels, the
        // current selection and a new ArrayList copy of the available items, and is shown under
        // the tag "Class".
        StringPickerDialogFragment.newInstance(picker.getId(), AssignmentAddNew.getClassPickerTitle(owner.owner.page), AppUtils.translate("ok", "OK"), AppUtils.translate("cancel", "Cancel"), true, picker.getSelectedIndices(), new ArrayList<String>(picker.getAvailableItems())).show(owner.owner.page.getSupportFragmentManager(), "Class");
    }
}
