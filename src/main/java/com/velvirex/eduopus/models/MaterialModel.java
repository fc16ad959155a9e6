/*
 * Describes one study material item and works out the name its file is saved under. The entry
 * travels in an Android Parcel with fileName written second, because the file argument itself is
 * never stored.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.MaterialModelCreator;

/**
 * Study material entry; id names the download, fileName the saved file (null without a file).
 */
public class MaterialModel implements Parcelable {
    public Integer id;
    public String fileName;
    public String title, description, subject, classes, date;

    public MaterialModel(Integer id, String title, String description, String subject, String classes, String date, String file) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.subject = subject;
        this.classes = classes;
        this.date = date;
        // A null or empty file leaves fileName null. Otherwise the text after the last dot is
        // appended to the title: title "Notes" with file "docs/a.pdf" gives "Notes.pdf". A file
        // with no dot gives lastIndexOf -1, so the whole string becomes the extension: "readme"
        // gives "Notes.readme".
        if (file != null && !file.equals("")) {
            this.fileName = title + "." + file.substring(file.lastIndexOf(".") + 1);
        }
    }

    /**
     * Only the derived fileName is parcelled; reading follows the write order id, fileName, title,
     * description, subject, classes, date.
     */
    public MaterialModel(Parcel parcel) {
        this.id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.fileName = parcel.readString();
        this.title = parcel.readString();
        this.description = parcel.readString();
        this.subject = parcel.readString();
        this.classes = parcel.readString();
        this.date = parcel.readString();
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
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeString(this.subject);
        parcel.writeString(this.classes);
        parcel.writeString(this.date);
    }
}
