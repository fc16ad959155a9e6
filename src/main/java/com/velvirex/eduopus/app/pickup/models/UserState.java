/*
 * A Parcelable per-stop state with a numeric code, an absent flag and a LocationStepStatus.
 * TripWayPoint.applyState sets status on it. Fields are written and read in the same order: code,
 * absent, status.
 */
package com.velvirex.eduopus.app.pickup.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.pickup.models.types.LocationStepStatus;
import app.pickup.models.types.UserStateCreator;

public class UserState implements Parcelable {

    public static final Parcelable.Creator<UserState> CREATOR = new UserStateCreator();
    public int code;
    public boolean absent;
    public LocationStepStatus status;

    // Constructor
    public UserState(Parcel in) {
        code = in.readInt();
        // absent is a primitive written boxed with writeValue. The cast result is unboxed here, so
        // it depends on a non-null Boolean having been written.
        absent = (Boolean) in.readValue(Boolean.class.getClassLoader());
        int tmpStatus = in.readInt();
        // -1 means a null status. Other values are ordinals into LocationStepStatus.values().
        status = tmpStatus == -1 ? null : LocationStepStatus.values()[tmpStatus];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeValue(absent);
        dest.writeInt((status == null) ? -1 : status.ordinal());
    }

    public UserState() {
    }

    /**
     * absent is unboxed into the primitive field, so a null argument throws.
     */
    public UserState(int code, Boolean absent, LocationStepStatus s) {
        this.code = code;
        this.absent = absent;
        this.status = s;
    }

}
