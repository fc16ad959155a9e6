package com.google.android.gms.location;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google Play services' SettingsClient: the settings are good when the device's
 * LocationManager has every provider the requests need switched on; a switched-off provider can be
 * fixed in the system location settings, a missing one cannot.
 */
public class SettingsClient {
    private final LocationManager manager;

    SettingsClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        for (LocationRequest r : request.requests) {
            if (!manager.getAllProviders().contains(r.provider())) {
                return new Task<>(null, new ApiException(LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE, r.provider() + " missing"));
            }
            if (!manager.isProviderEnabled(r.provider())) {
                return new Task<>(null, new ResolvableApiException(r.provider() + " off", new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)));
            }
        }
        return new Task<>(new LocationSettingsResponse(), null);
    }
}
