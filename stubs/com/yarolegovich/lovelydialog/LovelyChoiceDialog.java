// Stand-in for LovelyChoiceDialog: a dialog with a coloured top bar holding an icon, above a list
// drawn by the given adapter; tapping a row closes it and reports the row's position and item.
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

public class LovelyChoiceDialog {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(int position, T item);
    }

    private final Context context;
    private final FrameLayout top;
    private final ImageView icon;
    private final ListView list;
    private final Dialog dialog;

    public LovelyChoiceDialog(Context context) {
        this.context = context;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        top = new FrameLayout(context);
        icon = new ImageView(context);
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        top.setPadding(pad, pad, pad, pad);
        top.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        list = new ListView(context);
        layout.addView(top);
        layout.addView(list);
        dialog = new AlertDialog.Builder(context).setView(layout).create();
    }

    public LovelyChoiceDialog setTopColorRes(int colorRes) {
        top.setBackgroundColor(context.getResources().getColor(colorRes));
        return this;
    }

    public LovelyChoiceDialog setIcon(int drawableRes) {
        icon.setImageResource(drawableRes);
        return this;
    }

    public <T> LovelyChoiceDialog setItems(final ArrayAdapter<T> adapter, final OnItemSelectedListener<T> listener) {
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            listener.onItemSelected(position, adapter.getItem(position));
        });
        return this;
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
