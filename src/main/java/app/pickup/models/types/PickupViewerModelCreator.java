/*
 * Parcelable factory for PickupViewerModel. It rebuilds each instance through its Parcel
 * constructor and allocates typed arrays of the requested size when unparceling.
 */
package app.pickup.models.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.app.pickup.models.PickupViewerModel;

public final class PickupViewerModelCreator implements Parcelable.Creator<PickupViewerModel> {
    @Override
    public PickupViewerModel createFromParcel(Parcel source) {
        return new PickupViewerModel(source);
    }

    @Override
    public PickupViewerModel[] newArray(int size) {
        return new PickupViewerModel[size];
    }

}
