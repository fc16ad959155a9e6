package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Google Play services' CameraUpdateFactory. A bounds update centres on the box and
 * picks the largest zoom (256 px tiles, 2..21) that fits it into the map view less the padding.
 */
public final class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(map -> position);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(map -> new CameraPosition(target, zoom));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(map -> {
            // An unmeasured view counts as width 1 here; the library throws IllegalStateException
            // before layout.
            double w = Math.max(1, (map.view == null ? 0 : map.view.getWidth()) - 2 * padding);
            double h = Math.max(1, (map.view == null ? 0 : map.view.getHeight()) - 2 * padding);
            double lngSpan = Math.max(1e-9, bounds.northeast.longitude - bounds.southwest.longitude);
            double latSpan = Math.max(1e-9, bounds.northeast.latitude - bounds.southwest.latitude);
            double zoom = Math.log(Math.min(w * 360 / (256 * lngSpan), h * 180 / (256 * latSpan))) / Math.log(2);
            return new CameraPosition(bounds.getCenter(), (float) Math.max(2, Math.min(21, zoom)));
        });
    }
}
