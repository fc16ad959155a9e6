/*
 * TimerTask that asks the activity for a trip update each time it runs; run executes on the
 * Timer's thread, not the UI thread.
 */
package app.pickup.attendance;

import com.velvirex.eduopus.app.pickup.controllers.DropOffActivity;

import java.util.TimerTask;

public class DropOffTimerTask extends TimerTask {
    public final DropOffActivity activity;

    public DropOffTimerTask(DropOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.requestTripUpdate();
    }
}
