/*
 * Carries one staff member's row of the attendance sheet (id, name, role and marked status) and
 * round-trips it through an Android Parcel via writeToParcel and the Parcel constructor behind
 * CREATOR.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.StaffAttendanceStatModelCreator;

/**
 * A staff row of the staff attendance sheet: id, name, role and the status marked ("" when none).
 */
public class StaffAttendanceStatModel implements Parcelable {
    public Integer id;
    public String fullName, role, attendance;

    /**
     * attendance is stored as passed: an empty string and null are each kept as they are, and
     * writeString parcels either.
     */
    public StaffAttendanceStatModel(Integer id, String fullName, String role, String attendance) {
        this.id = id;
        this.fullName = fullName;
        this.role = role;
        this.attendance = attendance;
    }

    public StaffAttendanceStatModel(Parcel parcel) {
        // Reads id, fullName, role and attendance in the order writeToParcel wrote them.
        this.id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.fullName = parcel.readString();
        this.role = parcel.readString();
        this.attendance = parcel.readString();
    }

    public static final Creator<StaffAttendanceStatModel> CREATOR = new StaffAttendanceStatModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.id);
        parcel.writeString(this.fullName);
        parcel.writeString(this.role);
        parcel.writeString(this.attendance);
    }
}
