package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/** Stand-in for Google Play services' BitmapDescriptor: a marker image, as a bitmap or a drawable resource id. */
public final class BitmapDescriptor {
    public final Bitmap bitmap;
    public final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }
}
