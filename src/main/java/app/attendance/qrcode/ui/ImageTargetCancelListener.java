/*
 * Negative-button handler for the single-choice dialog; it does nothing, so the selected index is
 * not reported.
 */
package app.attendance.qrcode.ui;

import android.content.DialogInterface;

public class ImageTargetCancelListener implements DialogInterface.OnClickListener {
    public final SingleChoiceDialog target;

    public ImageTargetCancelListener(SingleChoiceDialog target) {
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // no action
    }
}
