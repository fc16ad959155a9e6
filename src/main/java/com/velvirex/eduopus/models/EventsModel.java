package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.EventsModelCreator;

/**
 * List entry of its page; nothing outside that page reads a field of it yet, so the parcel is empty.
 */
public class EventsModel implements Parcelable {

    public EventsModel(Parcel parcel) {
    }

    public static final Creator<EventsModel> CREATOR = new EventsModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }
}
