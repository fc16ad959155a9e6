// Stand-in for the marvinlabs floating-label widgets' StringPickerDialogFragment: a dialog listing
// strings (one or several to choose) that sends the chosen indices, or a cancel, to the
// ItemPickerListener among its target fragment, parent fragment and activity.
package com.marvinlabs.widget.floatinglabel.itempicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

public class StringPickerDialogFragment extends DialogFragment {

    private boolean[] checked;
    private int chosen = -1;

    public static StringPickerDialogFragment newInstance(int pickerId, String title, String positiveButtonText,
            String negativeButtonText, boolean enableMultipleSelection, int[] selectedItemIndices,
            ArrayList<String> items) {
        Bundle args = new Bundle();
        args.putInt("pickerId", pickerId);
        args.putString("title", title);
        args.putString("positive", positiveButtonText);
        args.putString("negative", negativeButtonText);
        args.putBoolean("multiple", enableMultipleSelection);
        args.putIntArray("selected", selectedItemIndices);
        args.putStringArrayList("items", items);
        StringPickerDialogFragment fragment = new StringPickerDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String[] items = args.getStringArrayList("items").toArray(new String[0]);
        int[] selected = args.getIntArray("selected");
        checked = new boolean[items.length];
        if (selected != null) for (int i : selected) {
            checked[i] = true;
            chosen = i;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setTitle(args.getString("title"));
        if (args.getBoolean("multiple")) {
            builder.setMultiChoiceItems(items, checked, (d, which, isChecked) -> checked[which] = isChecked);
        } else {
            builder.setSingleChoiceItems(items, chosen, (d, which) -> chosen = which);
        }
        builder.setPositiveButton(args.getString("positive"), (d, w) -> {
            ItemPickerListener<?> listener = listener();
            if (listener != null) listener.onItemsSelected(args.getInt("pickerId"), chosenIndices());
        });
        builder.setNegativeButton(args.getString("negative"), (d, w) -> cancelled());
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        cancelled();
    }

    private void cancelled() {
        ItemPickerListener<?> listener = listener();
        if (listener != null) listener.onCancelled(getArguments().getInt("pickerId"));
    }

    private int[] chosenIndices() {
        if (!getArguments().getBoolean("multiple")) return chosen < 0 ? new int[0] : new int[]{chosen};
        int n = 0;
        for (boolean c : checked) if (c) n++;
        int[] result = new int[n];
        for (int i = 0, j = 0; i < checked.length; i++) if (checked[i]) result[j++] = i;
        return result;
    }

    private ItemPickerListener<?> listener() {
        if (getTargetFragment() instanceof ItemPickerListener) return (ItemPickerListener<?>) getTargetFragment();
        if (getParentFragment() instanceof ItemPickerListener) return (ItemPickerListener<?>) getParentFragment();
        if (getActivity() instanceof ItemPickerListener) return (ItemPickerListener<?>) getActivity();
        return null;
    }
}
