package com.velvirex.eduopus.app.pickup.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.pickup.models.types.UserInfoCreator;

/**
 * Student of a stop, or one of the student's parents. description is the address (the map
 * snippet); imageUrl and imageAlt are the photo and the gender that picks the fallback avatar.
 */
public class UserInfo implements Parcelable {
    public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();

    public Integer id;
    public String name, username, email, description, phone, mobile, imageUrl, imageAlt;

    public UserInfo() {
    }

    public UserInfo(int id, String fullName, String username, String email, String address, String phoneNo,
                    String mobileNo, String photo, String gender) {
        this.id = id;
        this.name = fullName;
        this.username = username;
        this.email = email;
        this.description = address;
        this.phone = phoneNo;
        this.mobile = mobileNo;
        this.imageUrl = photo;
        this.imageAlt = gender;
    }

    public UserInfo(Parcel in) {
        id = (Integer) in.readValue(Integer.class.getClassLoader());
        name = in.readString();
        username = in.readString();
        email = in.readString();
        description = in.readString();
        phone = in.readString();
        mobile = in.readString();
        imageUrl = in.readString();
        imageAlt = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(username);
        dest.writeString(email);
        dest.writeString(description);
        dest.writeString(phone);
        dest.writeString(mobile);
        dest.writeString(imageUrl);
        dest.writeString(imageAlt);
    }
}
