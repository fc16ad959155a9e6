/*
 * Repeats the viewer's route animation until a counter allows the route overlay to be drawn. When
 * a run ends while the counter is below one, the travelled polyline's points move to the remaining
 * polyline, the travelled line is emptied and narrowed to width 2, and the same animator is
 * restarted. Otherwise showRouteOverlay draws the overlay. getAndIncrementCounter is called after
 * either branch.
 */
package app.pickup.attendance;

import android.animation.Animator;

import com.google.android.gms.maps.model.LatLng;
import com.velvirex.eduopus.app.pickup.controllers.PickupViewerActivity;

import java.util.List;

public class ViewerRouteAnimatorListener implements Animator.AnimatorListener {

    public final PickupViewerActivity viewerActivity;

    public ViewerRouteAnimatorListener(PickupViewerActivity activity) {
        this.viewerActivity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // check if route is not ended
        if (PickupViewerActivity.getCounter(this.viewerActivity) < 1) {
            // get current & remaining poly-line points
            List<LatLng> travelledPoints = PickupViewerActivity.getTravelledPolyline(this.viewerActivity).getPoints();
            List<LatLng> remainingPoints = PickupViewerActivity.getRemainingPolyline(this.viewerActivity).getPoints();
            // clear remaining data
            remainingPoints.clear();
            // copy travelled points to remaining poly-line
            remainingPoints.addAll(travelledPoints);
            // clear travelled data
            travelledPoints.clear();
            // The edited point lists are written back through setPoints: the travelled line is set
            // to its now-empty list, and the remaining line takes the copied points.
            PickupViewerActivity.getTravelledPolyline(this.viewerActivity).setPoints(travelledPoints);
            PickupViewerActivity.getRemainingPolyline(this.viewerActivity).setPoints(remainingPoints);
            // set current route width
            PickupViewerActivity.getTravelledPolyline(this.viewerActivity).setWidth(2);
            // initiate animation
            animation.start();
        } else {
            // draw route overlay
            this.viewerActivity.showRouteOverlay(false, -1);
        }
        // changes counters
        PickupViewerActivity.getAndIncrementCounter(this.viewerActivity);
    }

    @Override public void onAnimationStart(Animator animation) { }

    @Override public void onAnimationCancel(Animator animation) { }

    @Override public void onAnimationRepeat(Animator animation) { }

}
