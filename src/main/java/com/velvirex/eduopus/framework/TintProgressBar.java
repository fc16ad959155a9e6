package com.velvirex.eduopus.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import app.login.ThemeResourceManager;

/**
 * ProgressBar that applies theme attributes once at construction; the tint colour (ThemedView index 8)
 * colours it.
 */
public class TintProgressBar extends ProgressBar {
    public TintProgressBar(Context context) {
        super(context);
    }

    public TintProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ThemeResourceManager().applyAttributes(context, attrs, this);
    }

    public TintProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ThemeResourceManager().applyAttributes(context, attrs, this);
    }
}
