/*
 * Holds one hostel's id, title, type, address, manager and notes, and lets it travel in an Android
 * Parcel, with the Parcel constructor behind CREATOR reading back what writeToParcel wrote.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.HostelModelCreator;

public class HostelModel implements Parcelable {
    public Integer id;
    public String title, type, address, manager, notes;

    public HostelModel(Integer id, String title, String type, String address, String manager, String notes) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.address = address;
        this.manager = manager;
        this.notes = notes;
    }

    /**
     * Order must match writeToParcel: id through readValue (null allowed), then title, type,
     * address, manager, notes.
     */
    public HostelModel(Parcel parcel) {
        this.id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.title = parcel.readString();
        this.type = parcel.readString();
        this.address = parcel.readString();
        this.manager = parcel.readString();
        this.notes = parcel.readString();
    }

    public static final Creator<HostelModel> CREATOR = new HostelModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The id is written as a tagged value, so a null id round-trips; the five strings follow.
        parcel.writeValue(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.type);
        parcel.writeString(this.address);
        parcel.writeString(this.manager);
        parcel.writeString(this.notes);
    }
}
