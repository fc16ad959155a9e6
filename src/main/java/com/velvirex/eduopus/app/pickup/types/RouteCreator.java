package com.velvirex.eduopus.app.pickup.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.app.pickup.models.Route;

public final class RouteCreator implements Parcelable.Creator<Route> {
    @Override
    public Route createFromParcel(Parcel input) {
        return new Route(input);
    }

    @Override
    public Route[] newArray(int size) {
        return new Route[size];
    }
}
