/*
 * Parcelable.Creator that rebuilds a TransportModel through its Parcel constructor and allocates
 * TransportModel arrays of the requested size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.TransportModel;

public final class TransportModelCreator implements Parcelable.Creator<TransportModel> {
    @Override
    public TransportModel createFromParcel(Parcel input) {
        return new TransportModel(input);
    }

    @Override
    public TransportModel[] newArray(int size) {
        return new TransportModel[size];
    }
}
