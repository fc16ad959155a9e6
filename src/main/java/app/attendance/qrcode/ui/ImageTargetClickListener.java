/*
 * Records each tapped row's position as the dialog's selected index; it is only stored here, and
 * ImageTargetOkListener is what reports it.
 */
package app.attendance.qrcode.ui;

import android.content.DialogInterface;

public class ImageTargetClickListener implements DialogInterface.OnClickListener {
    public final SingleChoiceDialog target;

    public ImageTargetClickListener(SingleChoiceDialog target) {
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SingleChoiceDialog.setSelectedIndex(target, i);
    }
}
