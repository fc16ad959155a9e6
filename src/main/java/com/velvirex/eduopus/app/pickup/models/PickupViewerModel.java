/*
 * A Parcelable map-marker model with a position, an optional count, a title and a subtitle. It can
 * only be built from a Parcel, and fields are read in the order writeToParcel writes them.
 */
package com.velvirex.eduopus.app.pickup.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import app.pickup.models.types.PickupViewerModelCreator;

public class PickupViewerModel implements Parcelable {

    public static final Parcelable.Creator<PickupViewerModel> CREATOR = new PickupViewerModelCreator();
    public LatLng position;
    public Integer count;
    public String title;
    public String subtitle;

    // Constructor
    public PickupViewerModel(Parcel in) {
        position = (LatLng) in.readParcelable(LatLng.class.getClassLoader());
        // readValue/writeValue keep a null count as null rather than forcing a number.
        count = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        subtitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(position, flags);
        dest.writeValue(count);
        dest.writeString(title);
        dest.writeString(subtitle);
    }
}
