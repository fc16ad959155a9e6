/*
 * Per-frame update for one fill animation. The animated Float becomes the fill scale. The fill
 * colour blends the unchecked and base colours with ratio 1 − scale, so the ratio moves opposite
 * to the scale; for example, scale 0.25 gives ratio 0.75.
 */
package app.smoothcheckbox;

import android.animation.ValueAnimator;

import com.velvirex.checkbox.SmoothCheckBox;

public class ColorAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmoothCheckBox checkBox;

    public ColorAnimationListener(SmoothCheckBox smoothCheckBox) {
        this.checkBox = smoothCheckBox;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        SmoothCheckBox.setFillScale(this.checkBox, ((Float) animation.getAnimatedValue()).floatValue());
        SmoothCheckBox.setFillColor(this.checkBox, SmoothCheckBox.blendColors(SmoothCheckBox.getUncheckedColor(this.checkBox), SmoothCheckBox.getBaseColor(this.checkBox), 1.0f - SmoothCheckBox.getFillScale(this.checkBox)));
        this.checkBox.postInvalidate();
    }
}
