/*
 * Holds a transport entry's id, name, route and time and parcels them in that order for passing
 * between components.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.TransportModelCreator;

public class TransportModel implements Parcelable {
    public Integer id;
    public String name, route, time;

    public TransportModel(Integer id, String name, String route, String time){
        this.id=id;
        this.name=name;
        this.route=route;
        this.time=time;
    }

    public TransportModel(Parcel parcel){
        // id is read with readValue to pair with writeValue, which also records the value's type,
        // so a null id round-trips.
        this.id=(Integer) parcel.readValue(Integer.class.getClassLoader());
        this.name= parcel.readString();
        this.route=parcel.readString();
        this.time= parcel.readString();
    }

    public static final Creator<TransportModel> CREATOR = new TransportModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.route);
        parcel.writeString(this.time);
    }

}
