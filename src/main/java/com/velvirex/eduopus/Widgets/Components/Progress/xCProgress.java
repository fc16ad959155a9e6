/*
 * Indeterminate spinner for layouts built in code. create() must run before it is added to a
 * FrameLayout so that it gets centred wrap-content params, and it returns itself for chaining.
 */
package com.velvirex.eduopus.Widgets.Components.Progress;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Circular spinner built in code, centred in its frame.
 */
public class xCProgress extends ProgressBar {

    public xCProgress(Context context) {
        super(context);
    }

    public xCProgress create() {
        setIndeterminate(true);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return this;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    /**
     * GONE takes it out of layout instead of leaving an empty gap.
     */
    public void hide() {
        setVisibility(GONE);
    }
}
