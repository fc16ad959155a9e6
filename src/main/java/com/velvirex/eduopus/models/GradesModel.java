/*
 * Stores one grade level with its points and mark range, all kept as strings, and round-trips it
 * through an Android Parcel via writeToParcel and the Parcel constructor behind CREATOR.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.GradesModelCreator;

/**
 * Grade level: headerChar is the grade name, headerTitle its description, pointTotal its points
 * and pointFrom/pointTo the mark range.
 */
public class GradesModel implements Parcelable {
    public Integer id;
    public String headerChar, headerTitle, pointTotal, pointFrom, pointTo;

    /**
     * Values are stored as given; nothing checks that pointFrom is below pointTo or that any of
     * them is numeric.
     */
    public GradesModel(Integer id, String gradeName, String gradeDescription, String gradePoints, String gradeFrom, String gradeTo) {
        this.id = id;
        this.headerChar = gradeName;
        this.headerTitle = gradeDescription;
        this.pointTotal = gradePoints;
        this.pointFrom = gradeFrom;
        this.pointTo = gradeTo;
    }

    /**
     * Reads six values in write order: id as a nullable Integer, then headerChar, headerTitle,
     * pointTotal, pointFrom, pointTo.
     */
    public GradesModel(Parcel parcel) {
        this.id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.headerChar = parcel.readString();
        this.headerTitle = parcel.readString();
        this.pointTotal = parcel.readString();
        this.pointFrom = parcel.readString();
        this.pointTo = parcel.readString();
    }

    public static final Creator<GradesModel> CREATOR = new GradesModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue tags the id's type so null is allowed; the strings follow and must stay in
        // step with the Parcel constructor.
        parcel.writeValue(this.id);
        parcel.writeString(this.headerChar);
        parcel.writeString(this.headerTitle);
        parcel.writeString(this.pointTotal);
        parcel.writeString(this.pointFrom);
        parcel.writeString(this.pointTo);
    }
}
