package com.google.android.gms.location;

/** Stand-in for Google Play services' LocationSettingsStatusCodes (the library's values). */
public final class LocationSettingsStatusCodes {
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;
}
