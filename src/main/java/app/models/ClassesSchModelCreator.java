/*
 * Parcelable.Creator that rebuilds a ClassesSchModel from a Parcel, passing null as the
 * constructor's second argument, and allocates arrays of the given size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.ClassesSchModel;

public final class ClassesSchModelCreator implements Parcelable.Creator<ClassesSchModel> {
    @Override
    public ClassesSchModel createFromParcel(Parcel input) {
        return new ClassesSchModel(input, null);
    }

    @Override
    public ClassesSchModel[] newArray(int size) {
        return new ClassesSchModel[size];
    }
}
