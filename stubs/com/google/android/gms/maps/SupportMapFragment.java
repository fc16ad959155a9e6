package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for Google Play services' SupportMapFragment: an androidx Fragment whose view is a plain
 * FrameLayout, holding one GoogleMap stand-in that it hands to each OnMapReadyCallback on the main thread
 * (once its view is attached, when it has one).
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap(null);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new FrameLayout(inflater.getContext());
        return map.view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Like the real map, the callback comes once the map's view is attached to a window.
        if (map.view != null) map.view.post(() -> callback.onMapReady(map));
        else new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
