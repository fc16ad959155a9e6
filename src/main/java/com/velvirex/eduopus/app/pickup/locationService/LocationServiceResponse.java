/*
 * A Parcelable result carried from the location service to its caller: a success flag, nullable
 * flagged/retry/code values, a message and the Location. The Parcel constructor must read fields
 * in exactly the order writeToParcel writes them.
 */
package com.velvirex.eduopus.app.pickup.locationService;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import app.pickup.location.tracking.LocationServiceResponseCreator;

public class LocationServiceResponse implements Parcelable {

    public static final Parcelable.Creator<LocationServiceResponse> CREATOR = new LocationServiceResponseCreator();

    public boolean ok;
    public Boolean flagged;
    public String message;
    public Boolean retry;
    public Location location;
    public Integer code;

    // Constructor
    public LocationServiceResponse(){
        // parameterless
    }

    // Constructor
    public LocationServiceResponse(Parcel in) {
        // ok is stored as a single byte. The boxed fields use readValue/writeValue so that null
        // survives the round trip.
        ok = in.readByte() != 0;
        flagged = (Boolean) in.readValue(Boolean.class.getClassLoader());
        message = in.readString();
        retry = (Boolean) in.readValue(Boolean.class.getClassLoader());
        code = (Integer) in.readValue(Integer.class.getClassLoader());
        location = in.readParcelable(Location.class.getClassLoader());

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (ok ? 1 : 0));
        dest.writeValue(flagged);
        dest.writeString(message);
        dest.writeValue(retry);
        dest.writeValue(code);
        // The location comes last. Its position here must match the read order in the Parcel
        // constructor, which is not the order the fields are declared in.
        dest.writeParcelable(location, flags);

    }

}
