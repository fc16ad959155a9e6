/*
 * Shows a string picker dialog for a floating label picker, built from the picker's id, the tag,
 * translated OK and Cancel labels, its selected indices and a copy of its available items.
 */
package app.ui.handlers;

import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;

import com.marvinlabs.widget.floatinglabel.itempicker.StringPickerDialogFragment;
import app.navigation.AppUtils;

import java.util.ArrayList;

public class ClassPickerListener4 implements FloatingLabelItemPicker.OnWidgetEventListener<String> {

	final PickerHostFragment host;
	final String tag;

	public ClassPickerListener4(PickerHostFragment host, String tag) {
		this.host = host;
		this.tag = tag;
	}

	@Override
	public void onShowItemPickerDialog(FloatingLabelItemPicker<String> itemPicker) {
		StringPickerDialogFragment dialog = StringPickerDialogFragment.newInstance(itemPicker.getId(),
				tag, AppUtils.translate("ok", "OK"),
				AppUtils.translate("cancel", "Cancel"), false,
				itemPicker.getSelectedIndices(),
				new ArrayList<String>(itemPicker.getAvailableItems()));
		// Targets the host so the dialog reports back to it; the dialog is not shown when the host
		// has no fragment manager.
		dialog.setTargetFragment(host, 0);
		if (host.getFragmentManager() != null) {
			dialog.show(host.getFragmentManager(), "Classes");
		}
	}
}
