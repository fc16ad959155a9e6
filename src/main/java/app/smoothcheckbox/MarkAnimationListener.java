/*
 * Feeds each animated value into the check box's check scale and posts a redraw. The animator must
 * produce Float values, or the cast throws.
 */
package app.smoothcheckbox;

import android.animation.ValueAnimator;

import com.velvirex.checkbox.SmoothCheckBox;

public class MarkAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmoothCheckBox checkBox;

    public MarkAnimationListener(SmoothCheckBox smoothCheckBox) {
        this.checkBox = smoothCheckBox;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        SmoothCheckBox.setCheckScale(this.checkBox, ((Float) animation.getAnimatedValue()).floatValue());
        this.checkBox.postInvalidate();
    }
}
