// Stand-in for the marvinlabs floating-label widgets' FloatingLabelItemPicker: a label over a
// field that shows the chosen items; a tap asks the widget listener to show a picker, and each
// new selection is shown and reported to the item picker listener.
package com.marvinlabs.widget.floatinglabel.itempicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FloatingLabelItemPicker<ItemT> extends LinearLayout {

    public interface OnWidgetEventListener<ItemT> {
        void onShowItemPickerDialog(FloatingLabelItemPicker<ItemT> source);
    }

    public interface OnItemPickerEventListener<ItemT> {
        void onSelectionChanged(FloatingLabelItemPicker<ItemT> source, Collection<ItemT> selectedItems);
    }

    private final TextView label;
    private final TextView value;
    private List<ItemT> availableItems = new ArrayList<>();
    private int[] selectedIndices = new int[0];
    private OnWidgetEventListener<ItemT> widgetListener;
    private OnItemPickerEventListener<ItemT> itemPickerListener;

    public FloatingLabelItemPicker(Context context) {
        this(context, null);
    }

    public FloatingLabelItemPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        label.setTextSize(12);
        value = new TextView(context);
        value.setTextSize(18);
        value.setPadding(0, 8, 0, 8);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        label.setText(a.getText(0));
        a.recycle();
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(value, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            if (widgetListener != null) widgetListener.onShowItemPickerDialog(this);
        });
        showSelection();
    }

    public void setLabelText(CharSequence text) {
        label.setText(text);
        showSelection();
    }

    public void setWidgetListener(OnWidgetEventListener<ItemT> listener) {
        widgetListener = listener;
    }

    public void setItemPickerListener(OnItemPickerEventListener<ItemT> listener) {
        itemPickerListener = listener;
    }

    /** New items drop the old selection, whose indices pointed into the old list. */
    public void setAvailableItems(Collection<ItemT> items) {
        availableItems = new ArrayList<>(items);
        selectedIndices = new int[0];
        showSelection();
    }

    public Collection<ItemT> getAvailableItems() {
        return availableItems;
    }

    public int[] getSelectedIndices() {
        return selectedIndices.clone();
    }

    public void setSelectedIndices(int[] indices) {
        selectedIndices = indices == null ? new int[0] : indices.clone();
        showSelection();
        if (itemPickerListener != null) itemPickerListener.onSelectionChanged(this, selectedItems());
    }

    private List<ItemT> selectedItems() {
        List<ItemT> items = new ArrayList<>();
        for (int i : selectedIndices) items.add(availableItems.get(i));
        return items;
    }

    private void showSelection() {
        List<ItemT> items = selectedItems();
        label.setVisibility(items.isEmpty() ? INVISIBLE : VISIBLE);
        value.setText(items.isEmpty() ? label.getText() : TextUtils.join(", ", items));
        value.setAlpha(items.isEmpty() ? 0.5f : 1f);
    }
}
