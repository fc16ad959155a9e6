/*
 * A Parcelable bus route with id, enabled flag, texts, trip direction, end points, ordered
 * waypoints and a vehicle model. BackgroundService receives it through its start intent and reads
 * routeId, tripType and wayPoints. The Parcel constructor and writeToParcel must keep the same
 * field order.
 */
package com.velvirex.eduopus.app.pickup.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.velvirex.eduopus.app.pickup.types.RouteCreator;
import app.pickup.models.types.RouteDirection;

import java.util.ArrayList;

public class Route implements Parcelable {

    public static final Parcelable.Creator<Route> CREATOR = new RouteCreator();

    // Array containing waypoints of the route.
    public ArrayList<TripWayPoint> wayPoints = new ArrayList<>();
    public String description;
    public boolean enabled;

    public String label;

    // Model for vehicle data
    public RouteVehicleModel vehicle = new RouteVehicleModel();

    public LatLng origin;

    public LatLng destination;

    public int routeId;

    public String name;
    public RouteDirection tripType;
    public String busName;

    public Route() {
    }

    // Constructor
    public Route(int routeId, boolean enabled, String label, String description, RouteDirection type) {
        this.routeId = routeId;
        this.enabled = enabled;
        this.name = label;
        this.description = description;
        this.tripType = type;
    }

    public Route(Parcel in) {
        routeId = in.readInt();
        enabled = in.readByte() != 0;
        name = in.readString();
        description = in.readString();
        int tmpTripType = in.readInt();
        // -1 stands for a null direction. Any other value is an ordinal into
        // RouteDirection.values(), so the enum order must match on the writing and reading side.
        tripType = tmpTripType == -1 ? null : RouteDirection.values()[tmpTripType];
        busName = in.readString();
        origin = in.readParcelable(LatLng.class.getClassLoader());
        label = in.readString();
        destination = in.readParcelable(LatLng.class.getClassLoader());
        wayPoints = in.createTypedArrayList(TripWayPoint.CREATOR);
        vehicle = in.readParcelable(RouteVehicleModel.class.getClassLoader());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Needs a non-null tripType. It gives "go" for Pickup, "return" for Drop and an empty string
     * otherwise, which is the same mapping sendLocationUpdate writes into "destination".
     */
    public String getDirection() {
        if (this.tripType.equals(RouteDirection.Pickup)) {
            return "go";
        } else if (this.tripType.equals(RouteDirection.Drop)) {
            return "return";
        }

        return "";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(routeId);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt((tripType == null) ? -1 : tripType.ordinal());
        dest.writeString(busName);
        dest.writeParcelable(origin, flags);
        dest.writeString(label);
        dest.writeParcelable(destination, flags);
        // The waypoints and vehicle are written last. Their order must match the reads at the end
        // of the Parcel constructor.
        dest.writeTypedList(wayPoints);
        dest.writeParcelable(vehicle, flags);
    }
}
