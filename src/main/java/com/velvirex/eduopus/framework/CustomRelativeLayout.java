/*
 * RelativeLayout that passes its XML attributes to ThemeResourceManager during construction, so
 * theme settings apply to it.
 */
package com.velvirex.eduopus.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.login.ThemeResourceManager;

public class CustomRelativeLayout extends RelativeLayout {
    public CustomRelativeLayout(Context context) {
        super(context);
        applyAttributes(null);

    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);

    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
