/*
 * Dexter listener for the location permission: granting it starts tracking on the activity's bound
 * service and marks the trip active, and a permanent denial shows a toast that points to settings.
 */
package app.pickup.attendance;

import android.widget.Toast;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.velvirex.eduopus.app.pickup.controllers.DropOffActivity;

public class LocationPermissionListener implements PermissionListener {
    public final DropOffActivity activity;

    public LocationPermissionListener(DropOffActivity activity) {
        this.activity = activity;
    }

    /**
     * Needs activity.backgroundService to be set already, as BackgroundServiceConnection does
     * before requesting permission.
     */
    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        this.activity.backgroundService.startTracking();
        this.activity.tripActive = true;
    }

    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // A denial that is not permanent does nothing here, so the request can be made again
        // later.
        if (response.isPermanentlyDenied()) {
            Toast.makeText(this.activity.getBaseContext(), "Please enable location permission from your settings", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
        token.continuePermissionRequest();
    }
}
