/*
 * Parcelable creator for HomeworkModel: rebuilds one from a Parcel via its constructor and
 * allocates arrays of any requested size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.HomeworkModel;

public final class HomeworkModelCreator implements Parcelable.Creator<HomeworkModel> {
    @Override
    public HomeworkModel createFromParcel(Parcel input) {
        return new HomeworkModel(input);
    }

    @Override
    public HomeworkModel[] newArray(int size) {
        return new HomeworkModel[size];
    }
}
