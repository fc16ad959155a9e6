/*
 * Holds what a pick displays (a title and an optional subtitle) with the picked thing's id, and
 * round-trips them through an Android Parcel.
 */
package com.velvirex.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.pick.model.PickItemModelCreator;

/**
 * What a pick shows: its title and an optional subtitle, with the id of the thing picked.
 */
public class PickItemModel implements Parcelable {
    public static final Creator<PickItemModel> CREATOR = new PickItemModelCreator();

    public Integer id;
    public String title, subtitle;

    /**
     * subtitle is not set here and stays null until assigned.
     */
    public PickItemModel(Integer id, String title) {
        this.id = id;
        this.title = title;
    }

    public PickItemModel(Parcel in) {
        // Reads id as a nullable tagged value, then title and subtitle, matching writeToParcel.
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        title = in.readString();
        subtitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(subtitle);
    }
}
