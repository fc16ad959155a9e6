/*
 * Rebuilds a PickupModel from a Parcel through its Parcel constructor, and allocates typed arrays
 * of the requested size.
 */
package app.pickup.attendance.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.app.pickup.controllers.routes.PickupModel;

public final class PickupModelCreator implements Parcelable.Creator<PickupModel> {
    @Override
    public PickupModel createFromParcel(Parcel in) {
        return new PickupModel(in);
    }

    @Override
    public PickupModel[] newArray(int size) {
        return new PickupModel[size];
    }
}
