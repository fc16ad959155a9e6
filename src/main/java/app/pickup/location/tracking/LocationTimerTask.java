/*
 * Timer task that re-sends the service's stored location as a successful LocationServiceResponse
 * through forwardResponse. It does nothing while no location is stored. It reaches the service
 * through the callback's service field, so it reads the same state LocationUpdateCallback writes.
 */
package app.pickup.location.tracking;

import com.velvirex.eduopus.app.pickup.locationService.BackgroundService;
import com.velvirex.eduopus.app.pickup.locationService.LocationServiceResponse;

import java.util.TimerTask;

public class LocationTimerTask extends TimerTask {

    public final LocationUpdateCallback locationCallback;

    public LocationTimerTask(LocationUpdateCallback locationCallback) {
        this.locationCallback = locationCallback;
    }

    @Override
    public void run() {
        if (BackgroundService.getLocation(locationCallback.service) != null) {

            LocationServiceResponse response = new LocationServiceResponse();
            response.ok = true;
            response.location = BackgroundService.getLocation(locationCallback.service);
            BackgroundService.forwardResponse(locationCallback.service, response);

        }
    }
}
