/*
 * Positive-button handler that hands the picker's current selected positions to its listener if
 * one is set; with no listener the choice is dropped.
 */
package app.attendance.qrcode.ui;

import android.content.DialogInterface;

public class FormatPickerConfirmListener implements DialogInterface.OnClickListener {
    public final FormatPickerDialog picker;

    public FormatPickerConfirmListener(FormatPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (FormatPickerDialog.getListener(picker) != null) {
            FormatPickerDialog.getListener(picker).onFormatsSelected(FormatPickerDialog.getSelectedFormats(picker));
        }
    }
}
