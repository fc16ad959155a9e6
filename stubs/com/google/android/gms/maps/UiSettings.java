package com.google.android.gms.maps;

/** Stand-in for Google Play services' UiSettings: remembers which map controls are switched on. */
public final class UiSettings {
    public boolean mapToolbarEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }
}
