package app.attendance.qrcode.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import com.qateralnada.iraqna.R;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

/**
 * Multi-choice dialog of scanner formats; selections are format positions in ZXingScannerView.ALL_FORMATS,
 * not format objects.
 */
public class FormatPickerDialog extends androidx.fragment.app.DialogFragment {
    public FormatPickerDialog.OnFormatsSelectedListener listener;
    public ArrayList<Integer> selectedFormats;

    /**
     * A null selection becomes an empty list, and the list is copied so the caller's list is not
     * changed by checkbox taps.
     */
    public static FormatPickerDialog newInstance(FormatPickerDialog.OnFormatsSelectedListener listener, ArrayList<Integer> selectedFormats) {
        FormatPickerDialog dialog = new FormatPickerDialog();

        // If the given formats are null, set a blank list
        if (selectedFormats == null) {
            selectedFormats = new ArrayList<>();
        }

        // Set the state
        dialog.selectedFormats = new ArrayList<>(selectedFormats);
        dialog.listener = listener;

        return dialog;
    }

    public static FormatPickerDialog.OnFormatsSelectedListener getListener(FormatPickerDialog dialog) {
        return dialog.listener;
    }

    public static ArrayList getSelectedFormats(FormatPickerDialog dialog) {
        return dialog.selectedFormats;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests that the fragment instance be kept across configuration changes, so the
        // listener and list survive rotation.
        this.setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without state, as after being recreated without newInstance, the dialog dismisses itself
        // instead of showing.
        if (selectedFormats == null || listener == null) {
            this.dismiss();
            return null;
        }

        // Create an array of formats and a boolean array indicating which should be displayed as selected
        String[] formats = new String[ZXingScannerView.ALL_FORMATS.size()];
        boolean[] selected = new boolean[ZXingScannerView.ALL_FORMATS.size()];
        int i = 0;
        // Index i follows the iteration order of ZXingScannerView.ALL_FORMATS; stored selections only match
        // if that order stays the same.
        for (com.google.zxing.BarcodeFormat format : ZXingScannerView.ALL_FORMATS) {
            formats[i] = format.toString();
            if (selectedFormats.contains(i)) {
                selected[i] = true;
            } else {
                selected[i] = false;
            }
            i++;
        }

        // Create the underlying AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
        builder.setTitle(R.string.choose_formats)
                .setMultiChoiceItems(formats, selected, new FormatChoiceListener(this))
                .setPositiveButton(R.string.ok_button, new FormatPickerConfirmListener(this))
                .setNegativeButton(R.string.cancel_button, new FormatPickerCancelListener(this));
        return builder.create();
    }

    public interface OnFormatsSelectedListener {
        void onFormatsSelected(ArrayList<Integer> selectedFormats);
    }
}
