package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.StaffAttendanceStatModelCreator;

/**
 * List entry of its page; nothing outside that page reads a field of it yet, so the parcel is empty.
 */
public class StaffAttendanceStatModel implements Parcelable {

    public StaffAttendanceStatModel(Parcel parcel) {
    }

    public static final Creator<StaffAttendanceStatModel> CREATOR = new StaffAttendanceStatModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }
}
