/*
 * Parcelable.Creator that restores a StaffAttendanceStatModel by handing the Parcel to its
 * constructor, and allocates StaffAttendanceStatModel arrays of the given size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.StaffAttendanceStatModel;

public final class StaffAttendanceStatModelCreator implements Parcelable.Creator<StaffAttendanceStatModel> {
    @Override
    public StaffAttendanceStatModel createFromParcel(Parcel input) {
        return new StaffAttendanceStatModel(input);
    }

    @Override
    public StaffAttendanceStatModel[] newArray(int size) {
        return new StaffAttendanceStatModel[size];
    }
}
