package app.attendance.qrcode.ui;

import androidx.fragment.app.DialogFragment;

/**
 * Single-choice twin of FormatPickerDialog: remembers the tapped index and reports it to the
 * listener on confirm.
 */
public class SingleChoiceDialog extends DialogFragment {
    /**
     * Set by the caller; the static accessors below do not check it for null.
     */
    public Listener listener;
    /**
     * Starts at 0, the same value as the first choice, until a tap sets it.
     */
    public int selectedIndex;

    public static Listener getListener(SingleChoiceDialog dialog) {
        return dialog.listener;
    }

    public static int getSelectedIndex(SingleChoiceDialog dialog) {
        return dialog.selectedIndex;
    }

    public static void setSelectedIndex(SingleChoiceDialog dialog, int index) {
        dialog.selectedIndex = index;
    }

    public interface Listener {
        void onItemSelected(int index);
    }
}
