/*
 * Opens the class picker dialog for a HomeworkAddNew page, reaching the page through the
 * HomeworkClassesLoadRunnable that installed this listener and through that runnable's own
 * callback.
 */
package app.ui.handlers;

import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.velvirex.eduopus.app.HomeworkAddNew;

import com.marvinlabs.widget.floatinglabel.itempicker.StringPickerDialogFragment;
import app.navigation.AppUtils;

import java.util.ArrayList;

public class HomeworkClassPickerListener implements FloatingLabelItemPicker.OnWidgetEventListener<String>{
    public final HomeworkClassesLoadRunnable owner;
    public HomeworkClassPickerListener(HomeworkClassesLoadRunnable owner){
        this.owner = owner;
    }
    @Override
    public void onShowItemPickerDialog(FloatingLabelItemPicker<String> picker) {
        // Passes the picker's id, the page's picker title, translated OK and Cancel labels, the
        // selected indices and a new ArrayList copy of the available items, then shows the dialog
        // with the tag "Class".
        StringPickerDialogFragment.newInstance(picker.getId(), HomeworkAddNew.getClassPickerTitle(owner.owner.page), AppUtils.translate("ok", "OK"), AppUtils.translate("cancel", "Cancel"), true, picker.getSelectedIndices(), new ArrayList<String>(picker.getAvailableItems())).show(owner.owner.page.getSupportFragmentManager(), "Class");
    }
}
