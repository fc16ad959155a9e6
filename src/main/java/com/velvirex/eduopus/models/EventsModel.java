/*
 * Holds one event's id, title, date and place, and lets Android pass it between components as a
 * Parcelable: writeToParcel writes the fields, and the Parcel constructor, reached through
 * CREATOR, reads them back in the same order.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.EventsModelCreator;

/**
 * One row of the events list (EventsPage); the search screen reads its text fields.
 */
public class EventsModel implements Parcelable {
    public Integer id;
    public String title, date, place;

    public EventsModel(Integer id, String title, String date, String place) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.place = place;
    }

    /**
     * Reads in the order writeToParcel writes (id, title, date, place); changing either side alone
     * shifts every later field.
     */
    public EventsModel(Parcel parcel) {
        this.id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.title = parcel.readString();
        this.date = parcel.readString();
        this.place = parcel.readString();
    }

    public static final Creator<EventsModel> CREATOR = new EventsModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue is used instead of writeInt, so a null id survives the round trip.
        parcel.writeValue(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.date);
        parcel.writeString(this.place);
    }
}
