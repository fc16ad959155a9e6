/*
 * Parcelable.Creator that rebuilds an AlbumsModel through its Parcel constructor and allocates
 * AlbumsModel arrays of the given size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.AlbumsModel;

public final class AlbumsModelCreator implements Parcelable.Creator<AlbumsModel> {
    @Override
    public AlbumsModel createFromParcel(Parcel input) {
        return new AlbumsModel(input);
    }

    @Override
    public AlbumsModel[] newArray(int size) {
        return new AlbumsModel[size];
    }
}
