/*
 * Passes a successful settings check on to the caller: onSuccess ignores the response and reports
 * true to the callback when one was given. The owner helper is stored but not read here.
 */
package app.navigation;

import android.annotation.SuppressLint;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;

public class LocationSuccessListener implements OnSuccessListener<LocationSettingsResponse> {

    public final LocationHelper owner;
    public final LocationHelper.LocationCallback callback;

    public LocationSuccessListener(LocationHelper owner, LocationHelper.LocationCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
