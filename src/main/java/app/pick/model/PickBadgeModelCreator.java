/*
 * Rebuilds PickBadgeModel objects from a Parcel through their Parcel constructor and allocates
 * typed arrays, as Android's Parcelable.Creator contract needs for unparceling.
 */
package app.pick.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.models.PickBadgeModel;

public final class PickBadgeModelCreator
    implements Parcelable.Creator<PickBadgeModel>
{
    @Override
    public PickBadgeModel createFromParcel(final Parcel in)
    {
        return new PickBadgeModel(in);
    }

    @Override
    public PickBadgeModel[] newArray(final int size)
    {
        return new PickBadgeModel[size];
    }
}
