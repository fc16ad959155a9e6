package app.pickup.attendance;

import android.animation.Animator;

import com.google.android.gms.maps.model.LatLng;
import com.velvirex.eduopus.app.pickup.controllers.PickupActivity;

import java.util.List;

/**
 * A listener for the animation of the route overlay
 * Restarts the route animation while the counter is below one, then draws the trip overview.
 */
public class RouteAnimatorListener implements Animator.AnimatorListener {

    /**
     * An instance of the pickup activity
     * This is used to access current animation data and it's performer widget
     */
    public final PickupActivity activity;

    /**
     * Constructor
     * Creates a new Route Animation listener instance.
     *
     * @param activity The parent activity instance
     */
    public RouteAnimatorListener(PickupActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback triggered when the animation on the route poly-line ends
     *
     * @param animation An instance of the animator used
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        // check if route is not ended
        if (PickupActivity.getPickupCounter(this.activity) < 1) {
            // get current & secondary poly-line points
            List<LatLng> primaryPoints = PickupActivity.getPrimaryPolyline(this.activity).getPoints();
            List<LatLng> secondaryPoints = PickupActivity.getSecondaryPolyline(this.activity).getPoints();
            // clear secondary data
            secondaryPoints.clear();
            // copy primary points to secondary poly-line
            secondaryPoints.addAll(primaryPoints);
            // clear primary data
            primaryPoints.clear();
            PickupActivity.getPrimaryPolyline(this.activity).setPoints(primaryPoints);
            PickupActivity.getSecondaryPolyline(this.activity).setPoints(secondaryPoints);
            // set current route width
            PickupActivity.getPrimaryPolyline(this.activity).setWidth(2);
            // initiate animation
            animation.start();
        } else {
            // draw route overlay
            this.activity.drawTripOverview(false, -1);
        }
        // changes counters
        PickupActivity.nextPickupCounter(this.activity);
    }

    @Override public void onAnimationStart(Animator animator) { }

    @Override public void onAnimationCancel(Animator animator) { }

    @Override public void onAnimationRepeat(Animator animator) { }

}
