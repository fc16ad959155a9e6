/*
 * Parcelable.Creator that restores an ExamMarkModel from a Parcel through its constructor, and
 * allocates ExamMarkModel arrays of the given size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.ExamMarkModel;

public final class ExamMarkModelCreator implements Parcelable.Creator<ExamMarkModel> {
    @Override
    public ExamMarkModel createFromParcel(Parcel input) {
        return new ExamMarkModel(input);
    }

    @Override
    public ExamMarkModel[] newArray(int size) {
        return new ExamMarkModel[size];
    }
}
