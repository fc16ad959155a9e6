/*
 * Parcelable.Creator that rebuilds a CalenderModel through its Parcel constructor and allocates
 * CalenderModel arrays of the requested size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.CalenderModel;

public final class CalenderModelCreator implements Parcelable.Creator<CalenderModel> {
    @Override
    public CalenderModel createFromParcel(Parcel input) {
        return new CalenderModel(input);
    }

    @Override
    public CalenderModel[] newArray(int size) {
        return new CalenderModel[size];
    }
}
