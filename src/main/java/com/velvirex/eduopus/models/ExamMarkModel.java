/*
 * Carries one student's exam mark with their name, roll id and comments, and moves it through an
 * Android Parcel; the Parcel constructor, used through CREATOR, undoes writeToParcel field for
 * field.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.ExamMarkModelCreator;

/**
 * One student's mark on ExamMarkPage; the public fields are also the JSON sent when marks are
 * saved. Parcel order is id, fullName, studentRollId, examMark, markComments.
 */
public class ExamMarkModel implements Parcelable {
    public Integer id;
    /**
     * examMark is kept as text; nothing here parses or checks it as a number.
     */
    public String fullName, studentRollId, examMark, markComments;

    public ExamMarkModel(Integer id, String fullName, String studentRollId, String examMark, String markComments) {
        this.id = id;
        this.fullName = fullName;
        this.studentRollId = studentRollId;
        this.examMark = examMark;
        this.markComments = markComments;
    }

    public ExamMarkModel(Parcel parcel) {
        // The cast is needed because readValue returns Object; a null id written by writeValue
        // comes back as null.
        this.id = (Integer) parcel.readValue(Integer.class.getClassLoader());
        this.fullName = parcel.readString();
        this.studentRollId = parcel.readString();
        this.examMark = parcel.readString();
        this.markComments = parcel.readString();
    }

    public static final Creator<ExamMarkModel> CREATOR = new ExamMarkModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Any added field must be written here and read at the same position in the Parcel
        // constructor.
        parcel.writeValue(this.id);
        parcel.writeString(this.fullName);
        parcel.writeString(this.studentRollId);
        parcel.writeString(this.examMark);
        parcel.writeString(this.markComments);
    }
}
