package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play services' FusedLocationProviderClient: hands each request on to the
 * device's LocationManager (the provider its priority needs), passing each fix to the callback.
 * The provider's last known fix, if any, comes first, as the fused provider answers from its cache.
 */
public class FusedLocationProviderClient {
    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        listeners.put(callback, listener);
        // Only one device provider serves the request and fastestInterval is ignored, unlike Play
        // services, which fuses sources and honors it.
        manager.requestLocationUpdates(request.provider(), request.interval, request.smallestDisplacement, listener, looper);
        Location last = manager.getLastKnownLocation(request.provider());
        if (last != null) {
            new Handler(looper != null ? looper : Looper.myLooper()).post(() -> {
                if (listeners.get(callback) == listener) listener.onLocationChanged(last);
            });
        }
    }

    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
    }
}
