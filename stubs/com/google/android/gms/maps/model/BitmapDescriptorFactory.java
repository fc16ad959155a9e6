package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Stand-in for Google Play services' BitmapDescriptorFactory: wraps a bitmap or resource id for a marker icon. */
public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image, 0);
    }
}
