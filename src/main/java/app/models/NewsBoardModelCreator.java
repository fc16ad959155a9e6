/*
 * Parcelable.Creator that restores a NewsBoardModel by passing the Parcel to its constructor, and
 * allocates NewsBoardModel arrays of the given size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.NewsBoardModel;

public final class NewsBoardModelCreator implements Parcelable.Creator<NewsBoardModel> {
    @Override
    public NewsBoardModel createFromParcel(Parcel input) {
        return new NewsBoardModel(input);
    }

    @Override
    public NewsBoardModel[] newArray(int size) {
        return new NewsBoardModel[size];
    }
}
