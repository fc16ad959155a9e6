/*
 * Parcelable.Creator that restores an AssignmentsModel by passing the Parcel to its constructor,
 * and allocates AssignmentsModel arrays of the given size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.AssignmentsModel;

public final class AssignmentsModelCreator implements Parcelable.Creator<AssignmentsModel> {
    @Override
    public AssignmentsModel createFromParcel(Parcel input) {
        return new AssignmentsModel(input);
    }

    @Override
    public AssignmentsModel[] newArray(int size) {
        return new AssignmentsModel[size];
    }
}
