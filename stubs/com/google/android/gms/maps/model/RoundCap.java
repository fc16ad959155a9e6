package com.google.android.gms.maps.model;

/** Stand-in for Google Play services' RoundCap: a round polyline end. */
public final class RoundCap extends Cap {
}
