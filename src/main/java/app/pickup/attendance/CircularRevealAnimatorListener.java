package app.pickup.attendance;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Listener on a pickup screen's circular reveal; the revealed view stays as it is when it ends.
 */
public class CircularRevealAnimatorListener extends AnimatorListenerAdapter {
    /**
     * Stored only; no animator callback is overridden, so ending the animation changes nothing.
     */
    public final View.OnLayoutChangeListener reveal;

    public CircularRevealAnimatorListener(View.OnLayoutChangeListener reveal) {
        this.reveal = reveal;
    }
}
