package com.velvirex.eduopus.messages;

import android.os.Parcel;
import android.os.Parcelable;

import app.chat.ui.UserMessageInfoCreator;

/**
 * Member of a conversation, passed to the messages screen in the "users_list" extra.
 */
public class UserMessageInfo implements Parcelable {
    public Integer id;
    public String username, fullName, photo, gender;

    public UserMessageInfo(int id, String username, String fullName, String photo, String gender) {
        this.id = id;
        this.username = username;
        this.fullName = fullName;
        this.photo = photo;
        this.gender = gender;
    }

    public UserMessageInfo(Parcel parcel) {
        this.id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.username = parcel.readString();
        this.fullName = parcel.readString();
        this.photo = parcel.readString();
        this.gender = parcel.readString();
    }

    public static final Creator<UserMessageInfo> CREATOR = new UserMessageInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.id);
        parcel.writeString(this.username);
        parcel.writeString(this.fullName);
        parcel.writeString(this.photo);
        parcel.writeString(this.gender);
    }
}
