package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.AttendanceStatModelCreator;

/**
 * List entry of its page; nothing outside that page reads a field of it yet, so the parcel is empty.
 */
public class AttendanceStatModel implements Parcelable {

    public AttendanceStatModel(Parcel parcel) {
    }

    public static final Creator<AttendanceStatModel> CREATOR = new AttendanceStatModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }
}
