/*
 * One step of a route leg, holding distance, duration, names, instruction, mode, end points and
 * the polyline points, made Parcelable so it can travel inside UserLocation. Fields are written
 * and read in the same fixed order.
 */
package com.velvirex.eduopus.app.pickup.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import app.pickup.models.types.LocationStepCreator;

import java.util.ArrayList;

public class LocationStep implements Parcelable {

    public final static Creator<LocationStep> CREATOR = new LocationStepCreator();
    /**
     * Not written to the Parcel, so a step rebuilt from a Parcel always has skipped set to false.
     */
    public boolean skipped = false;
    public double distance, duration;
    public String instruction, name, startName, endName, mode;
    public LatLng startPoint, endPoint;
    public ArrayList<LatLng> points = new ArrayList<LatLng>();

    public LocationStep() {
    }

    public LocationStep(Parcel in) {
        distance = in.readDouble();
        instruction = in.readString();
        duration = in.readDouble();
        name = in.readString();
        startPoint = in.readParcelable(LatLng.class.getClassLoader());
        endPoint = in.readParcelable(LatLng.class.getClassLoader());
        startName = in.readString();
        endName = in.readString();
        mode = in.readString();
        // A list written as null comes back as null, which replaces the empty list the field
        // starts with.
        points = in.createTypedArrayList(LatLng.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must mirror the Parcel constructor: distance, instruction, duration, name, both
        // points, both names, mode, then points.
        dest.writeDouble(distance);
        dest.writeString(instruction);
        dest.writeDouble(duration);
        dest.writeString(name);
        dest.writeParcelable(startPoint, flags);
        dest.writeParcelable(endPoint, flags);
        dest.writeString(startName);
        dest.writeString(endName);
        dest.writeString(mode);
        dest.writeTypedList(points);
    }

}
