/*
 * Parcelable creator that rebuilds a Message through its Parcel constructor and makes Message
 * arrays of the requested size.
 */
package app.main.core.messages.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.messages.model.Message;

public final class MessageCreator implements Parcelable.Creator<Message> {
    @Override
    public Message createFromParcel(Parcel input) {
        return new Message(input);
    }

    @Override
    public Message[] newArray(int size) {
        return new Message[size];
    }
}
