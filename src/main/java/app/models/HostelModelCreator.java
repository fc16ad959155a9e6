/*
 * Parcelable creator that reads a HostelModel back through its Parcel constructor and makes arrays
 * of the requested size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.HostelModel;

public final class HostelModelCreator implements Parcelable.Creator<HostelModel> {
    @Override
    public HostelModel createFromParcel(Parcel input) {
        return new HostelModel(input);
    }

    @Override
    public HostelModel[] newArray(int size) {
        return new HostelModel[size];
    }
}
