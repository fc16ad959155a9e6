/*
 * One-shot layout listener that, on the first layout change of the view it is attached to, plays a
 * circular reveal on the activity's reveal view and routes the animator events to
 * CircularRevealAnimatorListener.
 */
package app.pickup.attendance;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;

import com.velvirex.eduopus.app.pickup.controllers.DropOffActivity;

public class CircularRevealListener implements View.OnLayoutChangeListener {
    public final DropOffActivity activity;
    public final int centerX;
    public final int centerY;

    public CircularRevealListener(DropOffActivity activity, int centerX, int centerY) {
        this.activity = activity;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    @TargetApi(21)
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Removed first, so later layout passes do not start the reveal again.
        view.removeOnLayoutChangeListener(this);
        // The circle grows from a 50 px radius around (centerX, centerY), measured in the reveal
        // view's coordinates, to a radius equal to that view's width.
        Animator revealAnimator = ViewAnimationUtils.createCircularReveal(DropOffActivity.getRevealView(this.activity), this.centerX, this.centerY, 50f, DropOffActivity.getRevealView(this.activity).getWidth());
        // Runs for 500 ms; the factor of 2 makes it start slowly and finish fast.
        revealAnimator.setDuration(500);
        revealAnimator.setInterpolator(new AccelerateInterpolator(2f));
        revealAnimator.addListener(new CircularRevealAnimatorListener(this));
        revealAnimator.start();
    }
}
