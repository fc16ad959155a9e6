/*
 * Rebuilds PickModel objects from a Parcel through their Parcel constructor and allocates typed
 * arrays for Android's Parcelable.Creator contract.
 */
package app.pick.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.models.PickModel;

public final class PickModelCreator
    implements Parcelable.Creator<PickModel>
{
    @Override
    public PickModel createFromParcel(final Parcel in)
    {
        return new PickModel(in);
    }

    @Override
    public PickModel[] newArray(final int size)
    {
        return new PickModel[size];
    }
}
