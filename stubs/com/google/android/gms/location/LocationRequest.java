package com.google.android.gms.location;

import android.location.LocationManager;

/** Stand-in for Google Play services' LocationRequest: how accurate and how often location updates should come. */
public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;
    public static final int PRIORITY_NO_POWER = 105;
    public int priority = 102;
    public long interval = 3600000L, fastestInterval = 600000L;
    public float smallestDisplacement;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setSmallestDisplacement(float meters) {
        smallestDisplacement = meters;
        return this;
    }

    /** The device provider that serves this priority: GPS for high accuracy, else the network one. */
    String provider() {
        return priority == PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER
                : priority == PRIORITY_NO_POWER ? LocationManager.PASSIVE_PROVIDER : LocationManager.NETWORK_PROVIDER;
    }
}
