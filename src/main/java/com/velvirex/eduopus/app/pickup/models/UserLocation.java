/*
 * A Parcelable leg between two points: its start and end, steps, distance and duration in two
 * units each, heading, path, polyline colors and a zoom range. The unit pairs stay consistent only
 * when set through the setters.
 */
package com.velvirex.eduopus.app.pickup.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import app.pickup.directions.RouteParser;
import com.velvirex.eduopus.app.pickup.types.UserLocationCreator;

import java.util.ArrayList;

public class UserLocation implements Parcelable {

    public final static Creator<UserLocation> CREATOR = new UserLocationCreator();
    public ArrayList<LocationStep> steps = new ArrayList<LocationStep>();
    public LatLng from, to;
    /**
     * distanceKm and durationHours are derived values. Assigning distanceMeters or durationMinutes
     * directly leaves them stale.
     */
    public double distanceKm, distanceMeters, heading, durationHours, durationMinutes, altitude;
    public int travelMode;
    public int stopIndex;
    public String summary, label;
    public ArrayList<LatLng> path = new ArrayList<LatLng>();
    public int fillColor, strokeColor;
    /**
     * The 10 and 14 defaults apply only to new instances. Unparceling overwrites them with the
     * written values.
     */
    public float minZoom = 10;
    public float maxZoom = 14;

    public UserLocation() {
    }

    public UserLocation(Parcel in) {
        // The read order here must match writeToParcel exactly. It differs from the order the
        // fields are declared in.
        from = in.readParcelable(LatLng.class.getClassLoader());
        to = in.readParcelable(LatLng.class.getClassLoader());
        steps = in.createTypedArrayList(LocationStep.CREATOR);
        distanceKm = in.readDouble();
        distanceMeters = in.readDouble();
        heading = in.readDouble();
        stopIndex = in.readInt();
        summary = in.readString();
        durationHours = in.readDouble();
        durationMinutes = in.readDouble();
        altitude = in.readDouble();
        travelMode = in.readInt();
        label = in.readString();
        path = in.createTypedArrayList(LatLng.CREATOR);
        fillColor = in.readInt();
        strokeColor = in.readInt();
        minZoom = in.readFloat();
        maxZoom = in.readFloat();
    }


    public void setDistanceMeters(double distanceMeters) {
        this.distanceMeters = distanceMeters;
        // For example, 1530 m stores distanceMeters 1530 and passes 1.53 to RouteParser.roundTo
        // with a second argument of 1.
        this.distanceKm = RouteParser.roundTo(distanceMeters / 1000, 1);
    }


    public void setDurationMinutes(double durationMinutes) {
        this.durationMinutes = durationMinutes;
        // For example, 90 minutes passes 1.5 to RouteParser.roundTo with a second argument of 1,
        // and the result is stored as durationHours.
        this.durationHours = RouteParser.roundTo(durationMinutes / 60, 1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(from, flags);
        dest.writeParcelable(to, flags);
        dest.writeTypedList(steps);
        dest.writeDouble(distanceKm);
        dest.writeDouble(distanceMeters);
        dest.writeDouble(heading);
        dest.writeInt(stopIndex);
        dest.writeString(summary);
        dest.writeDouble(durationHours);
        dest.writeDouble(durationMinutes);
        dest.writeDouble(altitude);
        dest.writeInt(travelMode);
        dest.writeString(label);
        dest.writeTypedList(path);
        dest.writeInt(fillColor);
        dest.writeInt(strokeColor);
        dest.writeFloat(minZoom);
        dest.writeFloat(maxZoom);
    }

}
