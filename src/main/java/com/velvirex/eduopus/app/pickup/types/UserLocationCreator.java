package com.velvirex.eduopus.app.pickup.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.app.pickup.models.UserLocation;

public final class UserLocationCreator implements Parcelable.Creator<UserLocation> {
    @Override
    public UserLocation createFromParcel(Parcel input) {
        return new UserLocation(input);
    }

    @Override
    public UserLocation[] newArray(int size) {
        return new UserLocation[size];
    }
}
