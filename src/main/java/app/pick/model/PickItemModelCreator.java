/*
 * Rebuilds PickItemModel objects from a Parcel through their Parcel constructor and allocates
 * typed arrays, as Android's Parcelable.Creator contract needs for unparceling.
 */
package app.pick.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.models.PickItemModel;

public final class PickItemModelCreator
    implements Parcelable.Creator<PickItemModel>
{
    @Override
    public PickItemModel createFromParcel(final Parcel in)
    {
        return new PickItemModel(in);
    }

    @Override
    public PickItemModel[] newArray(final int size)
    {
        return new PickItemModel[size];
    }
}
