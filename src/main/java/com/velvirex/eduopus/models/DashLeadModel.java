package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.DashLeadModelCreator;

/**
 * Dashboard leaderboard row; imageUrl and imageAlt are the photo and the gender that picks the
 * fallback avatar.
 */
public class DashLeadModel implements Parcelable {
    public String name, message, imageUrl, imageAlt;

    public DashLeadModel(String name, String message, String imageUrl, String imageAlt) {
        this.name = name;
        this.message = message;
        this.imageUrl = imageUrl;
        this.imageAlt = imageAlt;
    }

    public DashLeadModel(Parcel parcel) {
        // The order must match writeToParcel: name, message, imageUrl, imageAlt. All four are
        // strings, so swapping two would not fail; it would only mix up photo, gender and text.
        this.name = parcel.readString();
        this.message = parcel.readString();
        this.imageUrl = parcel.readString();
        this.imageAlt = parcel.readString();
    }

    public static final Creator<DashLeadModel> CREATOR = new DashLeadModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeString(this.message);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.imageAlt);
    }
}
