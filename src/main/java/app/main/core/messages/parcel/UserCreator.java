/*
 * Parcelable creator that rebuilds a User from its Parcel constructor and sizes User arrays on
 * request.
 */
package app.main.core.messages.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.messages.model.User;

public final class UserCreator implements Parcelable.Creator<User> {
    @Override
    public User createFromParcel(Parcel input) {
        return new User(input);
    }

    @Override
    public User[] newArray(int size) {
        return new User[size];
    }
}
