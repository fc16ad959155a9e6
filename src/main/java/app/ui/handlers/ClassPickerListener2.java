package app.ui.handlers;

import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.velvirex.eduopus.app.AttendancePage;

import com.marvinlabs.widget.floatinglabel.itempicker.StringPickerDialogFragment;
import app.navigation.AppUtils;

import java.util.ArrayList;

/**
 * Picker listener for the attendance class selector, installed only after the class map is filled.
 */
public class ClassPickerListener2 implements FloatingLabelItemPicker.OnWidgetEventListener<String> {

    public final AttendanceLoadRunnable owner;

    /**
     * Item picker widget listener
     * @param owner attach item picker event to attendance controller
     */
    public ClassPickerListener2(AttendanceLoadRunnable owner) {
        this.owner = owner;
    }

    /**
     * Opens the class picker dialog for the picker widget
     * @param floatingLabelItemPicker item picker widget
     */
    @Override
    public void onShowItemPickerDialog(FloatingLabelItemPicker<String> floatingLabelItemPicker) {
        // Single-choice dialog tagged "Class", seeded from the widget's current selection and a
        // new list built from its available items.
        StringPickerDialogFragment.newInstance(floatingLabelItemPicker.getId(),
                AttendancePage.getPickerTitle(owner.controller.page),
                AppUtils.translate("ok", "OK"),
                AppUtils.translate("cancel", "Cancel"), false,
                floatingLabelItemPicker.getSelectedIndices(),
                new ArrayList<String>(floatingLabelItemPicker.getAvailableItems())).show(owner.controller.page.getSupportFragmentManager(), "Class");
    }
}
