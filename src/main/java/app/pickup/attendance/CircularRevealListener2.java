/*
 * Runs a one-time circular reveal of the pickup activity's root layout, growing from the given
 * center point, on the first layout pass of the view this listener is attached to.
 */
package app.pickup.attendance;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;

import com.velvirex.eduopus.app.pickup.controllers.PickupActivity;

public class CircularRevealListener2 implements View.OnLayoutChangeListener {

    public final PickupActivity activity;
    public final int centerX;
    public final int centerY;

    public CircularRevealListener2(PickupActivity activity, int centerX, int centerY) {
        this.activity = activity;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    /**
     * ViewAnimationUtils.createCircularReveal exists only from API level 21, so this listener
     * should only be registered on such devices.
     */
    @TargetApi(21)
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removing the listener first keeps later layout passes from starting the reveal again.
        v.removeOnLayoutChangeListener(this);
        // The radius grows from 50 px to the root layout's width. For example, on a 1080 px wide
        // root the circle expands from 50 to 1080 px around (centerX, centerY) over 500 ms.
        Animator animator = ViewAnimationUtils.createCircularReveal(PickupActivity.getRootLayout(this.activity), this.centerX, this.centerY, 50, PickupActivity.getRootLayout(this.activity).getWidth());
        animator.setDuration(500);
        animator.setInterpolator(new AccelerateInterpolator(2));
        animator.addListener(new CircularRevealAnimatorListener(this));
        animator.start();
    }

}
