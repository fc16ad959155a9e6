/*
 * Bundles one homework entry as ten strings: its title, description, attached file, dates,
 * subject, classes and sections. It passes the entry through an Android Parcel, with writeToParcel
 * and the Parcel constructor behind CREATOR both using declaration order.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.HomeworkModelCreator;

public class HomeworkModel implements Parcelable {
    /**
     * Every field, id included, is a String, so the id is parcelled with writeString instead of
     * the writeValue used by the other models.
     */
    public String id, title, description, file, date, submissionDate, evaluationDate, subject, classes, sections;

    public HomeworkModel(String id, String title, String description, String file, String date, String submissionDate,
                         String evaluationDate, String subject, String classes, String sections) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.file = file;
        this.date = date;
        this.submissionDate = submissionDate;
        this.evaluationDate = evaluationDate;
        this.subject = subject;
        this.classes = classes;
        this.sections = sections;
    }

    /**
     * Ten readString calls follow the write order; a field moved on one side only would put its
     * value into the next field.
     */
    public HomeworkModel(Parcel parcel) {
        this.id = parcel.readString();
        this.title = parcel.readString();
        this.description = parcel.readString();
        this.file = parcel.readString();
        this.date = parcel.readString();
        this.submissionDate = parcel.readString();
        this.evaluationDate = parcel.readString();
        this.subject = parcel.readString();
        this.classes = parcel.readString();
        this.sections = parcel.readString();
    }

    public static final Creator<HomeworkModel> CREATOR = new HomeworkModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null, and readString returns it as null.
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeString(this.file);
        parcel.writeString(this.date);
        parcel.writeString(this.submissionDate);
        parcel.writeString(this.evaluationDate);
        parcel.writeString(this.subject);
        parcel.writeString(this.classes);
        parcel.writeString(this.sections);
    }
}
