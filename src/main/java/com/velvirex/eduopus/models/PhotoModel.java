/*
 * Holds one media item as six strings and round-trips it through an Android Parcel; writeToParcel
 * and the Parcel constructor behind CREATOR both handle the fields in the order a, c, d, e, f, g.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.PhotoModelCreator;

/**
 * Media item: a id, c type ("0" image, "1"/"2" video or link), d image, e video or link URL,
 * f title, g description.
 */
public class PhotoModel implements Parcelable {
    /**
     * There is no field b; the parcel carries exactly these six strings.
     */
    public String a, c, d, e, f, g;

    public PhotoModel(String a, String c, String d, String e, String f, String g) {
        this.a = a;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }

    /**
     * Reads in write order; a field added on one side only would shift every later value.
     */
    public PhotoModel(Parcel parcel) {
        this.a = parcel.readString();
        this.c = parcel.readString();
        this.d = parcel.readString();
        this.e = parcel.readString();
        this.f = parcel.readString();
        this.g = parcel.readString();
    }

    public static final Creator<PhotoModel> CREATOR = new PhotoModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.a);
        parcel.writeString(this.c);
        parcel.writeString(this.d);
        parcel.writeString(this.e);
        parcel.writeString(this.f);
        parcel.writeString(this.g);
    }
}
