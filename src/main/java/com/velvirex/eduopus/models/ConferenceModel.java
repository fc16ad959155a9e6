/*
 * Carries a conference with its time range, members and active flag, and parcels them in the order
 * id, title, startTime, endTime, users, active.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.ConferenceModelCreator;

import java.util.ArrayList;

public class ConferenceModel implements Parcelable {
    public Integer id;
    public String title, startTime, endTime;
    public ArrayList<ConferenceUserModel> users;
    public Boolean active;

    public ConferenceModel(Integer id, String title, String start_time, String end_time,
                           ArrayList<ConferenceUserModel> users,Boolean active){
        this.id=id;
        this.title=title;
        this.startTime=start_time;
        this.endTime=end_time;
        this.users=users;
        this.active=active;
    }

    public ConferenceModel(Parcel parcel){
        // readValue and writeValue keep a null id or active flag as null, which plain readInt or
        // readByte could not do.
        this.id=(Integer) parcel.readValue(Integer.class.getClassLoader());
        this.title=parcel.readString();
        this.startTime= parcel.readString();
        this.endTime=parcel.readString();
        // Members are written with writeTypedList and rebuilt with the member type's own CREATOR,
        // so no class loader is needed for each entry; a null list stays null.
        this.users=parcel.createTypedArrayList(ConferenceUserModel.CREATOR);
        this.active=(Boolean) parcel.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<ConferenceModel> CREATOR = new ConferenceModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeTypedList(users);
        dest.writeValue(active);
    }


}
