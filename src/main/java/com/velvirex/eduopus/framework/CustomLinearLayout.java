/*
 * LinearLayout that passes its XML attributes to ThemeResourceManager during construction, so
 * theme settings apply to it.
 */
package com.velvirex.eduopus.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.login.ThemeResourceManager;

public class CustomLinearLayout extends LinearLayout {
    public CustomLinearLayout(Context context) {
        super(context);
        applyAttributes(null);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);

    }

    /**
     * The one-argument constructor passes null here, whereas ParentStyledTextView skips
     * ThemeResourceManager when attrs is null.
     */
    public void applyAttributes(AttributeSet attrs){
        new ThemeResourceManager().applyAttributes(getContext(), attrs, this);
    }
}
