/*
 * Parcelable.Creator that restores a ConferenceUserModel by handing the Parcel to its constructor,
 * and allocates ConferenceUserModel arrays of the requested size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.ConferenceUserModel;

public final class ConferenceUserModelCreator implements Parcelable.Creator<ConferenceUserModel> {
    @Override
    public ConferenceUserModel createFromParcel(Parcel input) {
        return new ConferenceUserModel(input);
    }

    @Override
    public ConferenceUserModel[] newArray(int size) {
        return new ConferenceUserModel[size];
    }
}
