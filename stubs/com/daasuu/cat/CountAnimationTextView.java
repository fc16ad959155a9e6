// Stand-in for CountAnimationTextView: a TextView that counts its number up (or down) from one
// value to another over a second, through the interpolator set.
package com.daasuu.cat;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountAnimationTextView extends TextView {
    private TimeInterpolator interpolator;

    public CountAnimationTextView(Context context) {
        super(context);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountAnimationTextView setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public void countAnimation(int fromValue, int toValue) {
        ValueAnimator animator = ValueAnimator.ofInt(fromValue, toValue);
        animator.setDuration(1000);
        if (interpolator != null) animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> setText(String.valueOf(a.getAnimatedValue())));
        animator.start();
    }
}
