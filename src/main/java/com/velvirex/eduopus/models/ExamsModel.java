/*
 * Holds an exam's id, title, date and status and parcels them. Although title is declared first,
 * the fields are written with id first, and reading follows that write order.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.main.core.models.ExamsModelCreator;

public class ExamsModel implements Parcelable {
    public String title, date, status;
    public Integer id;

    public ExamsModel(Integer id, String title, String date, String status){
        this.id=id;
        this.title=title;
        this.date=date;
        this.status=status;
    }

    public ExamsModel(Parcel parcel){
        // The boxed id uses readValue, so a null id is kept rather than turned into a number.
        this.id=(Integer) parcel.readValue(Integer.class.getClassLoader());
        this.title= parcel.readString();
        this.date=parcel.readString();
        this.status= parcel.readString();
    }

    public static final Creator<ExamsModel> CREATOR = new ExamsModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.date);
        parcel.writeString(this.status);
    }
}
