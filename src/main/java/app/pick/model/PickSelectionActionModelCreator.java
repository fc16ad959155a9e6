/*
 * Rebuilds PickSelectionActionModel objects from a Parcel by handing it to their Parcel
 * constructor, and allocates typed arrays of the requested size, as Parcelable.Creator requires.
 */
package app.pick.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.models.PickSelectionActionModel;

public final class PickSelectionActionModelCreator
    implements Parcelable.Creator<PickSelectionActionModel>
{
    @Override
    public PickSelectionActionModel createFromParcel(final Parcel in)
    {
        return new PickSelectionActionModel(in);
    }

    @Override
    public PickSelectionActionModel[] newArray(final int size)
    {
        return new PickSelectionActionModel[size];
    }
}
