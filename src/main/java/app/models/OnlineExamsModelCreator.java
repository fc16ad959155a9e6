/*
 * Parcelable.Creator that recreates an OnlineExamsModel from a Parcel through its constructor, and
 * allocates OnlineExamsModel arrays of the given size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.OnlineExamsModel;

public final class OnlineExamsModelCreator implements Parcelable.Creator<OnlineExamsModel> {
    @Override
    public OnlineExamsModel createFromParcel(Parcel input) {
        return new OnlineExamsModel(input);
    }

    @Override
    public OnlineExamsModel[] newArray(int size) {
        return new OnlineExamsModel[size];
    }
}
