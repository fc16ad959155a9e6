package com.velvirex.eduopus.framework;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.login.ThemeResourceManager;

/**
 * ImageView that applies theme attributes once at construction; the tint colour (ThemedView index 8)
 * colours it.
 */
public class TintImageView extends ImageView {
    public TintImageView(Context context) {
        super(context);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ThemeResourceManager().applyAttributes(context, attrs, this);
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ThemeResourceManager().applyAttributes(context, attrs, this);
    }
}
