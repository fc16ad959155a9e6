package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.MaterialModelCreator;

/**
 * Study material entry; id names the download, fileName the saved file.
 */
public class MaterialModel implements Parcelable {
    public Integer id;
    public String fileName;

    public MaterialModel(Parcel parcel) {
        this.id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.fileName = parcel.readString();
    }

    public static final Creator<MaterialModel> CREATOR = new MaterialModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(this.id);
        parcel.writeString(this.fileName);
    }
}
