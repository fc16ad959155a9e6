/*
 * Parcelable.Creator that rebuilds an EventsModel through its Parcel constructor and allocates
 * EventsModel arrays of the requested size.
 */
package app.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.EventsModel;

public final class EventsModelCreator implements Parcelable.Creator<EventsModel> {
    @Override
    public EventsModel createFromParcel(Parcel input) {
        return new EventsModel(input);
    }

    @Override
    public EventsModel[] newArray(int size) {
        return new EventsModel[size];
    }
}
