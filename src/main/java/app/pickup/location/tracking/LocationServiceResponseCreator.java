/*
 * Parcelable factory for LocationServiceResponse. It rebuilds each instance through its Parcel
 * constructor and allocates typed arrays of the requested size for Android's unparceling.
 */
package app.pickup.location.tracking;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.app.pickup.locationService.LocationServiceResponse;

public final class LocationServiceResponseCreator implements Parcelable.Creator<LocationServiceResponse> {

    @Override
    public LocationServiceResponse createFromParcel(Parcel source) {
        return new LocationServiceResponse(source);
    }

    @Override
    public LocationServiceResponse[] newArray(int size) {
        return new LocationServiceResponse[size];
    }

}
