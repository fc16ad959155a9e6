/*
 * Parcelable factory for UserState. It rebuilds instances through the Parcel constructor and
 * allocates typed arrays of the requested size.
 */
package app.pickup.models.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.app.pickup.models.UserState;

public final class UserStateCreator implements Parcelable.Creator<UserState> {

    @Override
    public UserState createFromParcel(Parcel source) {
        return new UserState(source);
    }

    @Override
    public UserState[] newArray(int size) {
        return new UserState[size];
    }

}
