package app.navigation;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

public class LocationHelper {

    public Context context;

    public LocationManager locationManager;

    public d.j.a.b.i.j_2 settingsClient;
    public LocationSettingsRequest settingsRequest;

    public LocationRequest locationRequest;

    public LocationHelper(Context context) {
        this.context = context;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        settingsClient = d.j.a.b.i.g_2.b(this.context);
        locationRequest = LocationRequest.f();
        locationRequest.e(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Interval values are in milliseconds: 10000 is ten seconds and 2000 is two seconds.
        locationRequest.i(10000L);
        locationRequest.h(2000L);
        LocationSettingsRequest.a_2 builder = new LocationSettingsRequest.a_2();
        builder.a(locationRequest);
        // settingsRequest is built before builder.a(true), so that later setting is not part of
        // the stored request.
        settingsRequest = builder.a();
        builder.a(true);
    }

    public static Context getContext(LocationHelper helper) {
        return helper.context;
    }

    public void checkLocationSettings(final LocationCallback callback) {
        // When GPS is already on, the callback fires at once without asking the settings client.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (callback != null) {
                callback.onResult(true);
            }
        } else {
            d.j.a.b.n.g_2<d.j.a.b.i.h_2> result =
                    settingsClient.a(settingsRequest);
            // Both listeners cast context to Activity, so this needs an Activity context when GPS
            // is off.
            result.a((Activity) this.context, new LocationSuccessListener(this, callback));
            result.a((Activity) this.context, new LocationFailureListener(this));
        }
    }

    public interface LocationCallback {

        void onResult(boolean onSuccess);
    }

}
