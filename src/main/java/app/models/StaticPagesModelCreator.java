/*
 * Parcelable.Creator that recreates a StaticPagesModel from a Parcel through its constructor, and
 * allocates StaticPagesModel arrays of the requested size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.StaticPagesModel;

public final class StaticPagesModelCreator implements Parcelable.Creator<StaticPagesModel> {
    @Override
    public StaticPagesModel createFromParcel(Parcel input) {
        return new StaticPagesModel(input);
    }

    @Override
    public StaticPagesModel[] newArray(int size) {
        return new StaticPagesModel[size];
    }
}
