/*
 * Keeps the picker's list of selected format positions in step with each checkbox the user ticks
 * or clears.
 */
package app.attendance.qrcode.ui;

import android.content.DialogInterface;

public class FormatChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final FormatPickerDialog picker;

    public FormatChoiceListener(FormatPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i, boolean selected) {
        // Add the selected item to our list
        if (selected) {
            FormatPickerDialog.getSelectedFormats(picker).add(i);
        } else if (FormatPickerDialog.getSelectedFormats(picker).contains(i)) {
            // indexOf finds where the value i sits, so remove(int) drops that entry: with list [3,
            // 7] and i = 7, index 1 is removed.
            FormatPickerDialog.getSelectedFormats(picker).remove(FormatPickerDialog.getSelectedFormats(picker).indexOf(i));
        }
    }
}
