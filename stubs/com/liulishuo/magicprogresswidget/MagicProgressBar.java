// Stand-in for MagicProgressBar: Android's horizontal ProgressBar whose fill glides to a fraction
// (0..1) of the bar.
package com.liulishuo.magicprogresswidget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MagicProgressBar extends ProgressBar {
    private static final int MAX = 1000;

    public MagicProgressBar(Context context) {
        this(context, null);
    }

    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        setMax(MAX);
    }

    public void setSmoothPercent(float percent) {
        ObjectAnimator.ofInt(this, "progress", getProgress(), Math.round(percent * MAX)).setDuration(500).start();
    }
}
