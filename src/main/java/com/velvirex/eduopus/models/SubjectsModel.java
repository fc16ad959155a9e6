/*
 * Holds one subject with its teacher, the classes taking it and its pass and final grades, and
 * moves it through an Android Parcel; the Parcel constructor behind CREATOR reads back what
 * writeToParcel writes, field for field.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.SubjectsModelCreator;

/**
 * Subject row of SubjectsPage: title, teacher, the classes taking it and its pass/final grades.
 */
public class SubjectsModel implements Parcelable {
    public Integer id;
    /**
     * Grades are kept as strings; nothing here compares them or checks that they are numbers.
     */
    public String title, teacher, classes, passGrade, finalGrade;

    public SubjectsModel(Integer id, String title, String teacher, String classes, String passGrade, String finalGrade) {
        this.id = id;
        this.title = title;
        this.teacher = teacher;
        this.classes = classes;
        this.passGrade = passGrade;
        this.finalGrade = finalGrade;
    }

    public SubjectsModel(Parcel parcel) {
        // The read order id, title, teacher, classes, passGrade, finalGrade must match the write
        // order, or values land in the wrong fields.
        this.id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.title = parcel.readString();
        this.teacher = parcel.readString();
        this.classes = parcel.readString();
        this.passGrade = parcel.readString();
        this.finalGrade = parcel.readString();
    }

    public static final Creator<SubjectsModel> CREATOR = new SubjectsModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeValue tags the id so a null id survives.
        parcel.writeValue(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.teacher);
        parcel.writeString(this.classes);
        parcel.writeString(this.passGrade);
        parcel.writeString(this.finalGrade);
    }
}
