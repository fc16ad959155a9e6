package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.ClassesModelCreator;

/**
 * Class row with its teacher and dormitory names. The Parcel constructor must read the fields in
 * the order writeToParcel writes them: id, className, teacherName, dormitoryName.
 */
public class ClassesModel implements Parcelable {
    public Integer id;
    public String className, teacherName, dormitoryName;

    public ClassesModel(Integer id, String className, String teacherName, String dormitoryName) {
        this.id = id;
        this.className = className;
        this.teacherName = teacherName;
        this.dormitoryName = dormitoryName;
    }

    /**
     * The creator passes null as the second argument; it carries nothing.
     */
    public ClassesModel(Parcel parcel, Object unused) {
        // readValue pairs with writeValue, so a null id comes back as null instead of failing.
        this.id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.className = parcel.readString();
        this.teacherName = parcel.readString();
        this.dormitoryName = parcel.readString();
    }

    public static final Creator<ClassesModel> CREATOR = new ClassesModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.id);
        parcel.writeString(this.className);
        parcel.writeString(this.teacherName);
        parcel.writeString(this.dormitoryName);
    }
}
