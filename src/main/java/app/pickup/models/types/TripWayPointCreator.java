/*
 * Parcelable factory for TripWayPoint. It rebuilds waypoints through the Parcel constructor and
 * creates arrays of the requested length.
 */
package app.pickup.models.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.app.pickup.models.TripWayPoint;

public final class TripWayPointCreator implements Parcelable.Creator<TripWayPoint> {

    @Override
    public TripWayPoint createFromParcel(Parcel source) {
        return new TripWayPoint(source);
    }

    @Override
    public TripWayPoint[] newArray(int size) {
        return new TripWayPoint[size];

    }
}
