/*
 * Describes a chat participant for chatkit and parcels its four fields in a fixed order: id, name,
 * avatarUrl, then active.
 */
package com.velvirex.eduopus.messages.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.main.core.messages.parcel.UserCreator;
import com.stfalcon.chatkit.commons.models.IUser;

public class User implements IUser,Parcelable {
    public String id;

    public String name;

    public String avatarUrl;

    public boolean active;

    public User(String id, String name, String avatarUrl, boolean active) {
        this.id = id;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.active = active;
    }
    public User(Parcel in){
        id=in.readString();
        name=in.readString();
        avatarUrl=in.readString();
        // active travels as a single byte: writeToParcel stores 1 for true and 0 for false, and
        // any non-zero byte reads back as true.
        active= in.readByte()!=0;
    }
    public static final Creator<User> CREATOR= new UserCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    // avatar url
    @Override
    public String getAvatar() {
        return avatarUrl;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(avatarUrl);
        dest.writeByte((byte) (active?1:0));
    }
}
