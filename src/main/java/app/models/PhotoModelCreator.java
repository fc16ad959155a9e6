/*
 * Parcelable creator that rebuilds a PhotoModel via its Parcel constructor and returns arrays of
 * the requested size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.PhotoModel;

public final class PhotoModelCreator implements Parcelable.Creator<PhotoModel> {
    @Override
    public PhotoModel createFromParcel(Parcel input) {
        return new PhotoModel(input);
    }

    @Override
    public PhotoModel[] newArray(int size) {
        return new PhotoModel[size];
    }
}
