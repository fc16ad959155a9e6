/*
 * TimerTask that asks the viewer activity to request fresh route data on each tick. The call runs
 * on the Timer's background thread.
 */
package app.pickup.attendance;

import com.velvirex.eduopus.app.pickup.controllers.PickupViewerActivity;

import java.util.TimerTask;

public class ViewerRefreshTask extends TimerTask {

    public final PickupViewerActivity activity;

    public ViewerRefreshTask(PickupViewerActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public void run() {
        this.activity.requestRouteData();
    }
}
