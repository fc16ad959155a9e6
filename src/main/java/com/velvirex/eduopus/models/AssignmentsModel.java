/*
 * Holds an assignment and parcels it. The Parcel constructor reads title first, then id, subject,
 * dueDate, description and file, which matches the order in writeToParcel.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.AssignmentsModelCreator;

public class AssignmentsModel implements Parcelable {
    public Integer id;
    public String subject, dueDate, description, title, file;

    public AssignmentsModel(Integer id, String subject, String dueDate, String description, String title, String file){
        this.id=id;
        this.file=file;
        this.subject=subject;
        this.dueDate=dueDate;
        this.description=description;
        // title must be non-null. A non-empty title is stored as subject, " - ", title; for
        // example, subject Math and title Homework give "Math - Homework". An empty title leaves
        // the field null.
        if(!title.equals(""))
        this.title=subject+" - "+title;
    }

    public AssignmentsModel(Parcel parcel){
        // The title read back is the already-joined text and is not prefixed again, because this
        // constructor bypasses the joining above.
        this.title= parcel.readString();
        this.id=(Integer) parcel.readValue(Integer.class.getClassLoader());
        this.subject= parcel.readString();
        this.dueDate= parcel.readString();
        this.description=parcel.readString();
        this.file=parcel.readString();
    }

    public static final Creator<AssignmentsModel> CREATOR = new AssignmentsModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.title);
        parcel.writeValue(this.id);
        parcel.writeString(this.subject);
        parcel.writeString(this.dueDate);
        parcel.writeString(this.description);
        parcel.writeString(this.file);
    }
}
