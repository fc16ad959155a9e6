package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.ClassesSchModelCreator;

/**
 * One row of a class schedule.
 */
public class ClassesSchModel implements Parcelable {
    public String title, startTime, endTime;

    public ClassesSchModel(String title, String startTime, String endTime) {
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * The creator passes null as the second argument; it carries nothing.
     */
    public ClassesSchModel(Parcel parcel, Object unused) {
        // Reads in the same order writeToParcel writes: title, startTime, endTime. All three are
        // strings, so reordering either side swaps the values without any error.
        this.title = parcel.readString();
        this.startTime = parcel.readString();
        this.endTime = parcel.readString();
    }

    public static final Creator<ClassesSchModel> CREATOR = new ClassesSchModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeString(this.startTime);
        parcel.writeString(this.endTime);
    }
}
