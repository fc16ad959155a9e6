package com.google.android.gms.maps.model;

/** Stand-in for Google Play services' Cap: the shape drawn at a polyline's end. */
public class Cap {
}
