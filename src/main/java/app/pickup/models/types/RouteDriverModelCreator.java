/*
 * Parcelable factory for RouteDriverModel. It rebuilds instances through the Parcel constructor
 * and creates typed arrays of the requested size.
 */
package app.pickup.models.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.app.pickup.models.RouteDriverModel;

public final class RouteDriverModelCreator implements Parcelable.Creator<RouteDriverModel> {

    @Override
    public RouteDriverModel createFromParcel(Parcel source) {
        return new RouteDriverModel(source);
    }

    @Override
    public RouteDriverModel[] newArray(int size) {
        return new RouteDriverModel[size];
    }
}
