/*
 * Negative-button handler for the format picker; it does nothing, so the selections are not passed
 * to the listener.
 */
package app.attendance.qrcode.ui;

import android.content.DialogInterface;

public class FormatPickerCancelListener implements DialogInterface.OnClickListener {
    public final FormatPickerDialog picker;

    public FormatPickerCancelListener(FormatPickerDialog picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // no action
    }
}
