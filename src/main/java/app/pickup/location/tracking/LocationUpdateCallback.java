/*
 * Handles fused location updates for a BackgroundService. Each update stores the newest fix on the
 * service and forwards it at once as a successful response. It also replaces the service's timer
 * with a new one that re-forwards the stored fix every 60 seconds until the next update.
 */
package app.pickup.location.tracking;

import com.google.android.gms.location.LocationResult;
import com.velvirex.eduopus.app.pickup.locationService.BackgroundService;
import com.velvirex.eduopus.app.pickup.locationService.LocationServiceResponse;

import com.google.android.gms.location.LocationCallback;

import java.util.Timer;

public class LocationUpdateCallback extends LocationCallback {

    public final BackgroundService service;

    public LocationUpdateCallback(BackgroundService service) {
        this.service = service;
    }


    @Override
    public void onLocationResult(LocationResult locationResult) {
        super.onLocationResult(locationResult);

        // Results without a last location are ignored, and the existing timer keeps running.
        if (locationResult.getLastLocation() == null) {
            return;
        }


        // The old timer is cancelled before a new one is created, so each service has a single
        // repeating task.
        if (BackgroundService.getTimer(service) != null) {
            BackgroundService.getTimer(service).cancel();
            BackgroundService.setTimer(service, null);
        }

        BackgroundService.setTimer(service, new Timer());


        // re-sends the last known location every minute until a new one arrives
        LocationTimerTask timerTask = new LocationTimerTask(this);
        BackgroundService.getTimer(service).scheduleAtFixedRate(timerTask, 60000, 60000);

        // Stored after scheduling, which is safe because the first timer run is 60000 ms away.
        BackgroundService.setLocation(service, locationResult.getLastLocation());


        LocationServiceResponse response = new LocationServiceResponse();
        response.ok = true;
        response.location = BackgroundService.getLocation(service);
        BackgroundService.forwardResponse(service, response);


    }

}
