package com.google.android.gms.location;

/** Stand-in for Google Play services' LocationSettingsResponse: the answer that the settings are good. */
public class LocationSettingsResponse {
}
