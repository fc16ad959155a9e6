/*
 * Parcelable.Creator that rebuilds a ClassesModel from a Parcel, passing null as the constructor's
 * second argument, and allocates arrays of the given size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.ClassesModel;

public final class ClassesModelCreator implements Parcelable.Creator<ClassesModel> {
    @Override
    public ClassesModel createFromParcel(Parcel input) {
        return new ClassesModel(input, null);
    }

    @Override
    public ClassesModel[] newArray(int size) {
        return new ClassesModel[size];
    }
}
