package com.google.android.gms.location;

import android.content.Context;

/** Stand-in for Google Play services' LocationServices: the entry to the location and settings clients. */
public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
