/*
 * Parcelable factory for LocationStep. It rebuilds steps through the Parcel constructor and
 * creates arrays of the requested length.
 */
package app.pickup.models.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.app.pickup.models.LocationStep;

public final class LocationStepCreator implements Parcelable.Creator<LocationStep> {

    @Override
    public LocationStep createFromParcel(Parcel source) {
        return new LocationStep(source);
    }

    @Override
    public LocationStep[] newArray(int size) {
        return new LocationStep[size];
    }

}
