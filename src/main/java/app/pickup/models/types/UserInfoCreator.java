/*
 * Rebuilds a UserInfo from a Parcel through UserInfo's Parcel constructor, and makes UserInfo
 * arrays of the requested size for Android's unparcelling.
 */
package app.pickup.models.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.app.pickup.models.UserInfo;

public final class UserInfoCreator implements Parcelable.Creator<UserInfo> {
    @Override
    public UserInfo createFromParcel(Parcel input) {
        return new UserInfo(input);
    }

    @Override
    public UserInfo[] newArray(int size) {
        return new UserInfo[size];
    }
}
