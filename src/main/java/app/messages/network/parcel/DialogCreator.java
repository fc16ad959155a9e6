/*
 * Lets Android rebuild Dialog objects from a Parcel through Dialog's Parcel constructor, and
 * allocates Dialog arrays of the requested size.
 */
package app.messages.network.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.messages.model.Dialog;

/**
 * {@link Dialog} creator
 */
public final class DialogCreator implements Parcelable.Creator<Dialog> {
    @Override
    public Dialog createFromParcel(Parcel input) {
        return new Dialog(input);
    }

    @Override
    public Dialog[] newArray(int size) {
        return new Dialog[size];
    }
}
