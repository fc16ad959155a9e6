/*
 * Handles a failed location-settings check started by LocationHelper. A resolvable failure shows
 * the system resolution dialog on the helper's context with request code 1001. When settings
 * cannot be changed, the listener logs the error and shows a toast. Other status codes are
 * ignored, and no LocationCallback is called on any path here.
 */
package app.navigation;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;

public class LocationFailureListener implements OnFailureListener {

    public final LocationHelper owner;

    public LocationFailureListener(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Exception e) {
        // Assumes the task failed with an ApiException; any other exception type throws
        // ClassCastException.
        int statusCode = ((ApiException) e).getStatusCode();
        switch (statusCode) {
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                try {
                    ((ResolvableApiException) e).startResolutionForResult((Activity) LocationHelper.getContext(this.owner),
                            1001);
                } catch (IntentSender.SendIntentException sendEx) {
                    Log.i("mtag", "PendingIntent unable to execute request.");
                }
                break;
            // There is no break, but this is the last case, so nothing falls through.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                String errorMessage = "Location settings are inadequate, and cannot be " +
                        "fixed here. Fix in Settings.";
                Log.e("mtag", errorMessage);
                Toast.makeText(LocationHelper.getContext(this.owner), errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
