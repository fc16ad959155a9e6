package com.google.android.gms.common.api;

/** Stand-in for Google Play services' CommonStatusCodes (the library's values). */
public class CommonStatusCodes {
    public static final int RESOLUTION_REQUIRED = 6;
}
