package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.CalenderModelCreator;

/**
 * One calendar feed entry. type holds the entry's url, whose text names its kind ("news",
 * "event"); startDate starts as the full start value and callers cut it to the date.
 */
public class CalenderModel implements Parcelable {
    public String id, title, startDate, color, type, allDay;

    public CalenderModel(String id, String title, String start, String backgroundColor, String url, String allDay) {
        this.id = id;
        this.title = title;
        this.startDate = start;
        this.color = backgroundColor;
        this.type = url;
        this.allDay = allDay;
    }

    public CalenderModel(Parcel parcel) {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.startDate = parcel.readString();
        this.color = parcel.readString();
        this.type = parcel.readString();
        this.allDay = parcel.readString();
    }

    public static final Creator<CalenderModel> CREATOR = new CalenderModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.startDate);
        parcel.writeString(this.color);
        parcel.writeString(this.type);
        parcel.writeString(this.allDay);
    }
}
