package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Play services' Polyline: a line kept on the map (no rendering); its points and width can change. */
public final class Polyline {
    private List<LatLng> points;
    public final int color;
    public float width;

    public Polyline(PolylineOptions o) {
        points = new ArrayList<>(o.points);
        color = o.color;
        width = o.width;
    }

    /** A copy, as in the library: changes reach the line only through setPoints. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
