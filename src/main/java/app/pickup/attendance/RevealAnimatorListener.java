/*
 * Runs a two-pass route animation. When the first pass ends, it moves the foreground polyline's
 * points onto the background polyline, empties and thins the foreground line, and restarts the
 * same animator. When a later pass ends, it redraws the route.
 */
package app.pickup.attendance;

import android.animation.Animator;

import com.google.android.gms.maps.model.LatLng;
import com.velvirex.eduopus.app.pickup.controllers.DropOffActivity;

import java.util.List;

public class RevealAnimatorListener implements Animator.AnimatorListener {
    public final DropOffActivity activity;

    public RevealAnimatorListener(DropOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // With a count of 0 the replay branch runs and the count becomes 1, so the next end takes
        // the redraw branch.
        if (DropOffActivity.getAnimationCount(this.activity) < 1) {
            // getPoints returns copies, so the edited lists take effect only through the setPoints
            // calls below.
            List<LatLng> temp = DropOffActivity.getForegroundPolyline(this.activity).getPoints();
            List<LatLng> points2 = DropOffActivity.getBackgroundPolyline(this.activity).getPoints();

            points2.clear();
            // The copy happens before temp.clear(); in the other order the background line would
            // receive an empty list.
            points2.addAll(temp);

            temp.clear();
            DropOffActivity.getForegroundPolyline(this.activity).setPoints(temp);
            DropOffActivity.getBackgroundPolyline(this.activity).setPoints(points2);

            DropOffActivity.getForegroundPolyline(this.activity).setWidth(2.0f);

            animator.start();
        } else {
            this.activity.redrawRoute(false, -1);
        }
        DropOffActivity.incrementAnimationCount(this.activity);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
