// Stand-in for the marvinlabs floating-label widgets' FloatingLabelEditText: an EditText under a
// small label; the label (android:hint) floats above while the field has text, and every change
// of the text is reported to the EditTextListener.
package com.marvinlabs.widget.floatinglabel.edittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FloatingLabelEditText extends LinearLayout {

    public interface EditTextListener {
        void onTextChanged(FloatingLabelEditText source, String text);
    }

    private final TextView label;
    private final EditText input;
    private EditTextListener listener;

    public FloatingLabelEditText(Context context) {
        this(context, null);
    }

    public FloatingLabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        label.setTextSize(12);
        input = new EditText(context);
        // hint and inputType come from the layout (ids ascending, as obtainStyledAttributes needs)
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        CharSequence hint = a.getText(0);
        input.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
        a.recycle();
        label.setText(hint);
        input.setHint(hint);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        floatLabel();
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                floatLabel();
                if (listener != null) listener.onTextChanged(FloatingLabelEditText.this, s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void floatLabel() {
        label.setVisibility(input.length() > 0 ? VISIBLE : INVISIBLE);
    }

    public void setEditTextListener(EditTextListener listener) {
        this.listener = listener;
    }

    public Editable getInputWidgetText() {
        return input.getText();
    }

    public void setInputWidgetText(CharSequence text) {
        input.setText(text);
    }
}
