/*
 * Confirm handler for the single-choice dialog that passes the stored selected index to the
 * dialog's listener; when no listener is set nothing happens.
 */
package app.attendance.qrcode.ui;

import android.content.DialogInterface;

public class ImageTargetOkListener implements DialogInterface.OnClickListener {
    public final SingleChoiceDialog target;

    public ImageTargetOkListener(SingleChoiceDialog target) {
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (SingleChoiceDialog.getListener(target) != null) {
            SingleChoiceDialog.getListener(target).onItemSelected(SingleChoiceDialog.getSelectedIndex(target));
        }
    }
}
