package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.ExamMarkModelCreator;

/**
 * List entry of its page; nothing outside that page reads a field of it yet, so the parcel is empty.
 */
public class ExamMarkModel implements Parcelable {

    public ExamMarkModel(Parcel parcel) {
    }

    public static final Creator<ExamMarkModel> CREATOR = new ExamMarkModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }
}
