/*
 * Carries one routes result through an Android Parcel: a type string, a list of routes and a
 * single trip route. The routes page reads type to choose between listing routes and showing the
 * one trip.
 */
package com.velvirex.eduopus.app.pickup.controllers.routes;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.app.pickup.models.Route;

import app.pickup.attendance.data.PickupModelCreator;

import java.util.ArrayList;

public class PickupModel implements Parcelable {
    /**
     * Starts as an empty Route, so trip is non-null even when the no-argument or two-argument
     * constructor leaves it untouched.
     */
    public Route trip = new Route();
    public String type;
    public ArrayList<Route> routes;

    public PickupModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: type, the typed route list, then trip.
     * Changing the order on one side without the other corrupts the rebuilt object.
     */
    public PickupModel(Parcel in) {
        type = in.readString();
        routes = in.createTypedArrayList(Route.CREATOR);
        trip = in.readParcelable(Route.class.getClassLoader());
    }

    public PickupModel(String type, ArrayList<Route> routes) {
        this.type = type;
        this.routes = routes;
    }

    /**
     * Android finds this static field by name when it rebuilds instances from a Parcel.
     */
    public static final Creator<PickupModel> CREATOR = new PickupModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeTypedList(routes);
        dest.writeParcelable(trip, flags);
    }
}
