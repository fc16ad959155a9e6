/*
 * Rebuilds UserMessageInfo objects from a Parcel through its Parcel constructor; newArray returns
 * an array of the given size filled with nulls.
 */
package app.chat.ui;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.messages.UserMessageInfo;

public final class UserMessageInfoCreator implements Parcelable.Creator<UserMessageInfo> {
    @Override
    public UserMessageInfo createFromParcel(Parcel source) {
        return new UserMessageInfo(source);
    }

    @Override
    public UserMessageInfo[] newArray(int size) {
        return new UserMessageInfo[size];
    }
}
