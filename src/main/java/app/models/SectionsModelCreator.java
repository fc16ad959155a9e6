/*
 * Parcelable.Creator that rebuilds a SectionsModel through its Parcel constructor and allocates
 * SectionsModel arrays of the requested size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.SectionsModel;

public final class SectionsModelCreator implements Parcelable.Creator<SectionsModel> {
    @Override
    public SectionsModel createFromParcel(Parcel input) {
        return new SectionsModel(input);
    }

    @Override
    public SectionsModel[] newArray(int size) {
        return new SectionsModel[size];
    }
}
