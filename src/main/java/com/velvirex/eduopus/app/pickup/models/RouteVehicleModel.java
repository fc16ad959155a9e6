/*
 * Carries a vehicle's color, model and plate number through an Android Parcel.
 */
package com.velvirex.eduopus.app.pickup.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.pickup.models.types.RouteVehicleModelCreator;

/**
 * Bus of a route.
 */
public class RouteVehicleModel implements Parcelable {
    public static final Parcelable.Creator<RouteVehicleModel> CREATOR = new RouteVehicleModelCreator();

    public String color, model, plateNumber;

    public RouteVehicleModel() {
    }

    /**
     * The fields are read in the order writeToParcel writes them (color, model, plateNumber);
     * changing one order without the other would mix the fields.
     */
    public RouteVehicleModel(Parcel in) {
        color = in.readString();
        model = in.readString();
        plateNumber = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(color);
        dest.writeString(model);
        dest.writeString(plateNumber);
    }
}
