package com.google.android.gms.maps.model;

/** Stand-in for Google Play services' MarkerOptions: the settings of a marker before it is added to the map. */
public final class MarkerOptions {
    public LatLng position;
    public BitmapDescriptor icon;
    public String title, snippet;
    public float anchorU = 0.5f, anchorV = 1f;
    public boolean flat;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }
}
