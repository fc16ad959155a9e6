/*
 * Parcelable creator for GradesModel, reading one through its Parcel constructor and making arrays
 * of the requested size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.GradesModel;

public final class GradesModelCreator implements Parcelable.Creator<GradesModel> {
    @Override
    public GradesModel createFromParcel(Parcel input) {
        return new GradesModel(input);
    }

    @Override
    public GradesModel[] newArray(int size) {
        return new GradesModel[size];
    }
}
