/*
 * Parcelable.Creator that recreates an AttendanceStatModel from a Parcel through its constructor,
 * and allocates AttendanceStatModel arrays of the requested size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.AttendanceStatModel;

public final class AttendanceStatModelCreator implements Parcelable.Creator<AttendanceStatModel> {
    @Override
    public AttendanceStatModel createFromParcel(Parcel input) {
        return new AttendanceStatModel(input);
    }

    @Override
    public AttendanceStatModel[] newArray(int size) {
        return new AttendanceStatModel[size];
    }
}
