package app.navigation;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class LocationFailureListener implements d.j.a.b.n.c_2 {

    public final LocationHelper owner;

    public LocationFailureListener(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void a(Exception e) {
        // The exception is cast without a check, so any other exception type fails here.
        int statusCode = ((d.j.a.b.d.a.b_2) e).a();
        switch (statusCode) {
            case CommonStatusCodes.RESOLUTION_REQUIRED:
                try {
                    ((d.j.a.b.d.a.i_2) e).a((Activity) LocationHelper.getContext(this.owner),
                            1001);
                } catch (IntentSender.SendIntentException sendEx) {
                    Log.i("mtag", "PendingIntent unable to execute request.");
                }
                break;
            // No other status codes are handled; they are silently ignored.
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                String errorMessage = "Location settings are inadequate, and cannot be " +
                        "fixed here. Fix in Settings.";
                Log.e("mtag", errorMessage);
                Toast.makeText(LocationHelper.getContext(this.owner), errorMessage, Toast.LENGTH_LONG).show();
        }
    }
}
