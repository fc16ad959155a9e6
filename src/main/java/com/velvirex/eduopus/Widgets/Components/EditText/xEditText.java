package com.velvirex.eduopus.Widgets.Components.EditText;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Text field built in code: a frame holding one EditText, whose text it hands out as a String.
 */
public class xEditText extends FrameLayout {
    public final EditText input;

    public xEditText(Context context) {
        super(context);
        input = new EditText(context);
        // The EditText fills the frame, so sizing the frame sizes the field.
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Width and height are pixels or a LayoutParams constant. These params replace any set
     * earlier.
     */
    public xEditText withSize(int width, int height) {
        setLayoutParams(new LayoutParams(width, height));
        return this;
    }

    public void clear() {
        input.setText("");
    }

    public String getText() {
        // An empty field gives an empty string.
        return input.getText().toString();
    }
}
