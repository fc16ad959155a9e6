package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/** Stand-in for Google Play services' Marker: a marker kept on the map (no rendering), movable and turnable. */
public final class Marker {
    public LatLng position;
    public final BitmapDescriptor icon;
    public final String title, snippet;
    public final boolean flat;
    public float anchorU, anchorV, rotation;

    private final GoogleMap map;

    public Marker(GoogleMap map, MarkerOptions o) {
        this.map = map;
        position = o.position;
        icon = o.icon;
        title = o.title;
        snippet = o.snippet;
        flat = o.flat;
        anchorU = o.anchorU;
        anchorV = o.anchorV;
    }

    public void remove() {
        map.markers.remove(this);
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setAnchor(float u, float v) {
        anchorU = u;
        anchorV = v;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }
}
