/*
 * Parcelable factory for RouteVehicleModel. It rebuilds each instance through its Parcel
 * constructor and allocates typed arrays of the requested size when unparceling.
 */
package app.pickup.models.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.app.pickup.models.RouteVehicleModel;

public final class RouteVehicleModelCreator implements Parcelable.Creator<RouteVehicleModel> {
    @Override
    public RouteVehicleModel createFromParcel(Parcel source) {
        return new RouteVehicleModel(source);
    }

    @Override
    public RouteVehicleModel[] newArray(int size) {
        return new RouteVehicleModel[size];
    }

}
