package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

/** Stand-in for android-maps-utils' ClusterItem: an item with a place that a ClusterManager can group. */
public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
