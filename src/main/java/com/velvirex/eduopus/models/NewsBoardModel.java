/*
 * Holds one news board post with its id, title, text, audience (newsFor) and date, and moves it
 * through an Android Parcel; the Parcel constructor behind CREATOR reads the fields in the order
 * writeToParcel writes them.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.NewsBoardModelCreator;

public class NewsBoardModel implements Parcelable {
    public Integer id;
    public String title, text, newsFor, date;

    public NewsBoardModel(Integer id, String title, String text, String newsFor, String date) {
        this.id = id;
        this.title = title;
        this.text = text;
        this.newsFor = newsFor;
        this.date = date;
    }

    /**
     * Field order here and in writeToParcel must stay the same; readValue lets the id be null.
     */
    public NewsBoardModel(Parcel parcel) {
        this.id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.title = parcel.readString();
        this.text = parcel.readString();
        this.newsFor = parcel.readString();
        this.date = parcel.readString();
    }

    public static final Creator<NewsBoardModel> CREATOR = new NewsBoardModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.text);
        parcel.writeString(this.newsFor);
        parcel.writeString(this.date);
    }
}
