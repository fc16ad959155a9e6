package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.AttendanceStatModelCreator;

/**
 * A student row of the attendance sheet: id, name, roll id and the status marked ("" when none).
 */
public class AttendanceStatModel implements Parcelable {
    public Integer id;
    public String fullName, rollId, attendance;

    public AttendanceStatModel(Integer id, String fullName, String rollId, String attendance) {
        this.id = id;
        this.fullName = fullName;
        this.rollId = rollId;
        this.attendance = attendance;
    }

    public AttendanceStatModel(Parcel parcel) {
        this.id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.fullName = parcel.readString();
        this.rollId = parcel.readString();
        this.attendance = parcel.readString();
    }

    public static final Creator<AttendanceStatModel> CREATOR = new AttendanceStatModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.id);
        parcel.writeString(this.fullName);
        parcel.writeString(this.rollId);
        parcel.writeString(this.attendance);
    }
}
