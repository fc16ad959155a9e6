/*
 * Per-frame update for the fill. The animated Float becomes the fill scale, and the fill colour
 * blends the base and checked colours using that same scale as the ratio, unlike
 * ColorAnimationListener's 1 − scale. A redraw is then posted.
 */
package app.smoothcheckbox;

import android.animation.ValueAnimator;

import com.velvirex.checkbox.SmoothCheckBox;

public class FillAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final SmoothCheckBox checkBox;

    public FillAnimationListener(SmoothCheckBox smoothCheckBox) {
        this.checkBox = smoothCheckBox;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        SmoothCheckBox.setFillScale(this.checkBox, ((Float) animation.getAnimatedValue()).floatValue());
        SmoothCheckBox.setFillColor(this.checkBox, SmoothCheckBox.blendColors(SmoothCheckBox.getBaseColor(this.checkBox), SmoothCheckBox.getCheckedColor(this.checkBox), SmoothCheckBox.getFillScale(this.checkBox)));
        this.checkBox.postInvalidate();
    }
}
