package app.pickup.attendance;

import android.widget.Toast;

import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.velvirex.eduopus.app.pickup.controllers.PickupActivity;

/**
 * A Listener triggered after location permission response is received.
 */
public class LocationPermissionListener2 implements PermissionListener {

    /**
     * The attender's pickup activity, where the GPS location is going to be captured.
     */
    public final PickupActivity activity;

    /**
     * Constructor
     * Creates a new location permission listener instance.
     *
     * @param activity The attender's activity
     */
    public LocationPermissionListener2(PickupActivity activity) {
        this.activity = activity;
    }

    /**
     * Callback triggered when the location permission is denied
     * Asks the user to enable it from the settings when permanently denied
     *
     * @param response An instance of the location permission response
     */
    @Override
    public void onPermissionDenied(PermissionDeniedResponse response) {
        // A denial that is not permanent is ignored here, so the request can be made again later.
        if (response.isPermanentlyDenied()) {
            Toast.makeText(activity.getBaseContext(),
                    "Please enable location permission from your settings",
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Callback triggered when the location permission is granted
     * Starts location tracking
     *
     * @param response An instance of the location permission response
     */
    @Override
    public void onPermissionGranted(PermissionGrantedResponse response) {
        // start tracking
        this.activity.backgroundService.startTracking();
        // set tripStarted to true
        this.activity.tripStarted = true;
    }

    /**
     * Callback triggered when the permission rationale should be shown
     * Continues the permission request
     *
     * @param request An instance of the permission request
     * @param token An instance of a permission token
     */
    @Override
    public void onPermissionRationaleShouldBeShown(PermissionRequest request, PermissionToken token) {
        // continue
        token.continuePermissionRequest();
    }

}
