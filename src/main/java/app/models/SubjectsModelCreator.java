/*
 * Parcelable.Creator that rebuilds a SubjectsModel through its Parcel constructor and allocates
 * SubjectsModel arrays of the given size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.SubjectsModel;

public final class SubjectsModelCreator implements Parcelable.Creator<SubjectsModel> {
    @Override
    public SubjectsModel createFromParcel(Parcel input) {
        return new SubjectsModel(input);
    }

    @Override
    public SubjectsModel[] newArray(int size) {
        return new SubjectsModel[size];
    }
}
