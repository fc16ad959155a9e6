/*
 * Parcelable.Creator that rebuilds a DashLeadModel through its Parcel constructor and allocates
 * DashLeadModel arrays of the given size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.DashLeadModel;

public final class DashLeadModelCreator implements Parcelable.Creator<DashLeadModel> {
    @Override
    public DashLeadModel createFromParcel(Parcel input) {
        return new DashLeadModel(input);
    }

    @Override
    public DashLeadModel[] newArray(int size) {
        return new DashLeadModel[size];
    }
}
