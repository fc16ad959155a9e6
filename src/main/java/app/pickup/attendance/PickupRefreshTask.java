/*
 * TimerTask that asks the pickup activity for a route update on each tick. The call runs on the
 * Timer's background thread.
 */
package app.pickup.attendance;

import com.velvirex.eduopus.app.pickup.controllers.PickupActivity;

import java.util.TimerTask;

public class PickupRefreshTask extends TimerTask {

    public final PickupActivity activity;

    public PickupRefreshTask(PickupActivity componentActivity) {
        this.activity = componentActivity;
    }

    @Override
    public void run() {
        this.activity.requestRouteUpdate();
    }

}
