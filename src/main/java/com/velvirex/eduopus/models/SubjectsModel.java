package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.SubjectsModelCreator;

/**
 * List entry of its page; nothing outside that page reads a field of it yet, so the parcel is empty.
 */
public class SubjectsModel implements Parcelable {

    public SubjectsModel(Parcel parcel) {
    }

    public static final Creator<SubjectsModel> CREATOR = new SubjectsModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }
}
