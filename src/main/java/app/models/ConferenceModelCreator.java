/*
 * Parcelable.Creator that restores a ConferenceModel by handing the Parcel to its constructor, and
 * allocates ConferenceModel arrays of the requested size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.ConferenceModel;

public final class ConferenceModelCreator implements Parcelable.Creator<ConferenceModel> {
    @Override
    public ConferenceModel createFromParcel(Parcel input) {
        return new ConferenceModel(input);
    }

    @Override
    public ConferenceModel[] newArray(int size) {
        return new ConferenceModel[size];
    }
}
