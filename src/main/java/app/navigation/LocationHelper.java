/*
 * Checks whether location can be used and reports through LocationCallback. The constructor
 * prepares a high-accuracy request (10 s interval, 2 s fastest) and a settings request built from
 * it. checkLocationSettings answers true at once when the GPS provider is on. Otherwise it queries
 * the settings client and leaves the outcome to LocationSuccessListener or
 * LocationFailureListener. The context is shared with the failure listener through getContext.
 */
package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;

public class LocationHelper {

    public Context context;

    public LocationManager locationManager;

    public SettingsClient settingsClient;
    public LocationSettingsRequest settingsRequest;

    public LocationRequest locationRequest;

    public LocationHelper(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        settingsClient = LocationServices.getSettingsClient(this.context);
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000L);
        locationRequest.setFastestInterval(2000L);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
        builder.addLocationRequest(locationRequest);
        settingsRequest = builder.build();
        builder.setAlwaysShow(true);
    }

    /**
     * Static accessor the failure listener uses to reach the context for the resolution dialog and
     * the toast.
     */
    public static Context getContext(LocationHelper helper) {
        return helper.context;
    }

    /**
     * The callback may be null. Only true is ever delivered, and a failed check produces no
     * callback call.
     */
    public void checkLocationSettings(final LocationCallback callback) {
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            Task<LocationSettingsResponse> result =
                    settingsClient.checkLocationSettings(settingsRequest);
            // Both listeners are bound to the context cast to Activity, so a non-Activity context
            // throws ClassCastException; activity-scoped listeners are removed when that activity
            // stops.
            result.addOnSuccessListener((Activity) this.context, new LocationSuccessListener(this, callback));
            result.addOnFailureListener((Activity) this.context, new LocationFailureListener(this));
        }
    }

    public interface LocationCallback {

        /**
         * The code shown only ever passes true.
         */
        void onResult(boolean onSuccess);
    }

}
