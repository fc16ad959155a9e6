/*
 * Base activity for map screens. It sets the layout from getLayoutId and requests the map from the
 * SupportMapFragment with id map in both onCreate and onResume. The first onMapReady stores the
 * map, applies the raw maps_style JSON, and then calls the subclass's setUpMap.
 */
package com.velvirex.eduopus.app.pickup.controllers;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.qateralnada.iraqna.R;

public abstract class BaseMapActivity extends FragmentActivity implements OnMapReadyCallback
{

    public GoogleMap googleMap;

    public abstract void setUpMap();

    @Override
    public void onMapReady(GoogleMap map)
    {
        // initMapFragment runs on every resume, so this callback can fire more than once. Only the
        // first call styles the map and runs setUpMap.
        if (googleMap != null)
        {
            return;
        }
        googleMap = map;
        final MapStyleOptions styleOptions = MapStyleOptions.loadRawResourceStyle(this, R.raw.maps_style);
        googleMap.setMapStyle(styleOptions);
        setUpMap();
    }

    public int getLayoutId()
    {
        return R.layout.map;
    }

    public GoogleMap getMap()
    {
        return googleMap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(getLayoutId());
        initMapFragment();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        initMapFragment();
    }

    /**
     * The layout returned by getLayoutId must contain a SupportMapFragment with id map, or this
     * cast and call fail.
     */
    public final void initMapFragment()
    {
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }
}
