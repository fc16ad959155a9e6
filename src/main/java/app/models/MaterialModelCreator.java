/*
 * Parcelable.Creator that rebuilds a MaterialModel through its Parcel constructor and allocates
 * MaterialModel arrays of the requested size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.MaterialModel;

public final class MaterialModelCreator implements Parcelable.Creator<MaterialModel> {
    @Override
    public MaterialModel createFromParcel(Parcel input) {
        return new MaterialModel(input);
    }

    @Override
    public MaterialModel[] newArray(int size) {
        return new MaterialModel[size];
    }
}
