package com.velvirex.eduopus.app.pickup.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.pickup.models.types.RouteDriverModelCreator;

/**
 * Driver of a route; nothing reads a field of it yet, so the parcel is empty.
 */
public class RouteDriverModel implements Parcelable {
    public static final Parcelable.Creator<RouteDriverModel> CREATOR = new RouteDriverModelCreator();

    public RouteDriverModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
