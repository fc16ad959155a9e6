/*
 * Receives fused location results for the scanner activity and decides whether the device is close
 * enough to the school to submit attendance. Each non-null location is measured against a point
 * built from the activity's stored latitude and longitude. In range it is submitted; out of range
 * the user is told, and the button is rewired to start updates again. A null location leads to a
 * permission check, and with permission granted, updates are requested again through the same
 * client, request and callback the activity holds.
 */
package app.attendance.location.callbacks;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationResult;
import com.velvirex.eduopus.app.attendance.location.LocationScannerActivity;

import com.google.android.gms.location.LocationCallback;
import app.navigation.AppUtils;

public class LocationUpdateHandler extends LocationCallback {
    public final LocationScannerActivity activity;

    public LocationUpdateHandler(LocationScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // A null result carries no locations, so nothing on screen changes.
        if (locationResult == null) {
            return;
        }
        for (final Location location : locationResult.getLocations()) {
            if (location != null) {
                // The provider name is only a label; this Location just holds the target
                // coordinates for distanceTo.
                Location schoolLocation = new Location("schoolLocation");
                schoolLocation.setLatitude(LocationScannerActivity.getLat(activity));
                schoolLocation.setLongitude(LocationScannerActivity.getLng(activity));
                // Only a position close enough to the school is submitted
                if (location.distanceTo(schoolLocation) <= LocationScannerActivity.getDiameter(activity)) {
                    // Reached when distanceTo, which returns metres, is at most getDiameter's
                    // value; with 100, a fix 80 m away lands here and one 120 m away goes to the
                    // else branch.
                    LocationScannerActivity.getMessageView(activity).setText(AppUtils.translate("locWaitForValidate", "Please wait until validating your location"));
                    LocationScannerActivity.getActionButton(activity).setText(AppUtils.translate("locValidate", "Validating"));
                    LocationScannerActivity.submitLocation(activity, location.getLatitude(), location.getLongitude());
                } else {
                    Toast.makeText(activity, AppUtils.translate("locOutRange", "You are not on school location range"), Toast.LENGTH_LONG).show();
                    LocationScannerActivity.getMessageView(activity).setText(AppUtils.translate("locOutRange", "You are not on school location range"));
                    LocationScannerActivity.getActionButton(activity).setText(AppUtils.translate("tryAgain", "Try Again"));
                    LocationScannerActivity.getActionButton(activity).setOnClickListener(view -> {
                        LocationScannerActivity.startLocationUpdates(activity);
                    });
                }
                // Updates are removed only while isValidating reports false, and the null check
                // skips the call when the activity holds no client.
                if(!LocationScannerActivity.isValidating(activity)) {
                    if (LocationScannerActivity.getLocationClient(activity) != null) {
                        LocationScannerActivity.getLocationClient(activity).removeLocationUpdates(LocationScannerActivity.getLocationCallback(activity));
                    }
                }
            } else {
                // Both fine and coarse must be denied to show the permission message; either one
                // granted falls through to requesting updates again.
                if ((ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
                    LocationScannerActivity.getMessageView(activity).setText(AppUtils.translate("needLocPermission", "Need Location Permission"));
                    LocationScannerActivity.getActionButton(activity).setText(AppUtils.translate("enableLocPermission", "Please enable location permission"));
                    return;
                } else {
                    if (LocationScannerActivity.getLocationClient(activity) != null) {
                        LocationScannerActivity.getLocationClient(activity).requestLocationUpdates(LocationScannerActivity.getLocationRequest(activity),
                                LocationScannerActivity.getLocationCallback(activity), null);
                    }
                }
            }
        }
    }
}
