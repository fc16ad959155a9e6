package app.navigation;

import android.annotation.SuppressLint;

public class LocationSuccessListener implements d.j.a.b.n.d_2<d.j.a.b.i.h_2> {

    public final LocationHelper owner;
    public final LocationHelper.LocationCallback callback;

    public LocationSuccessListener(LocationHelper owner, LocationHelper.LocationCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void a(d.j.a.b.i.h_2 locationSettingsResponse) {
        // Only success is ever reported; failures never reach the callback.
        if (callback != null) {
            callback.onResult(true);
        }
    }
}
