/*
 * Holds one conference participant's id, name, role and email and parcels them in that order.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.ConferenceUserModelCreator;

public class ConferenceUserModel implements Parcelable {
    public Integer id;
    public String name, role, email;

    public ConferenceUserModel(Integer id, String name, String role, String email){
        this.id=id;
        this.name=name;
        this.role=role;
        this.email=email;
    }

    public ConferenceUserModel(Parcel parcel){
        // id goes through readValue to match writeValue, so a null id survives the round trip.
        this.id=(Integer) parcel.readValue(Integer.class.getClassLoader());
        this.name= parcel.readString();
        this.role=parcel.readString();
        this.email= parcel.readString();
    }

    /**
     * ConferenceModel passes this creator to createTypedArrayList to rebuild its member list.
     */
    public static final Creator<ConferenceUserModel> CREATOR = new ConferenceUserModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.role);
        parcel.writeString(this.email);
    }


}
