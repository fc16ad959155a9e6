/*
 * Holds one class section and its class id, and passes it through an Android Parcel: both integer
 * ids go as nullable tagged values, with the three strings between them.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.SectionsModelCreator;

/**
 * Class section: a id, b name, c title, d teachers text (shown by the sections tree), e class id.
 */
public class SectionsModel implements Parcelable {
    public Integer a, e;
    public String b, c, d;

    /**
     * d is not set here, so it stays null until assigned or filled by the Parcel constructor.
     */
    public SectionsModel(Integer id, String sectionName, String sectionTitle, Integer classId) {
        this.a = id;
        this.b = sectionName;
        this.c = sectionTitle;
        this.e = classId;
    }

    /**
     * Order is a, b, c, d, e, matching writeToParcel, with e read last through readValue.
     */
    public SectionsModel(Parcel parcel) {
        this.a = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.b = parcel.readString();
        this.c = parcel.readString();
        this.d = parcel.readString();
        this.e = (Integer) parcel.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<SectionsModel> CREATOR = new SectionsModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.a);
        parcel.writeString(this.b);
        parcel.writeString(this.c);
        parcel.writeString(this.d);
        parcel.writeValue(this.e);
    }
}
