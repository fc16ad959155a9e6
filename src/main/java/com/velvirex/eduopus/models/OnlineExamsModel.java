/*
 * Holds an online exam's id, title, date and url and moves it between components as a Parcelable,
 * writing and reading the fields in that exact order.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.OnlineExamsModelCreator;

public class OnlineExamsModel implements Parcelable{
    public String title, date, url;
    public Integer id;

    public OnlineExamsModel(Integer id, String title, String date, String url){
        this.id=id;
        this.title=title;
        this.date=date;
        this.url=url;
    }

    public OnlineExamsModel(Parcel parcel){
        // readValue pairs with writeValue below; switching only one side to readInt or writeInt
        // would misalign every later field.
        this.id=(Integer) parcel.readValue(Integer.class.getClassLoader());
        this.title= parcel.readString();
        this.date=parcel.readString();
        this.url= parcel.readString();
    }

    public static final Creator<OnlineExamsModel> CREATOR = new OnlineExamsModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.date);
        parcel.writeString(this.url);
    }
}
