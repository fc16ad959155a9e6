/*
 * Parcelable creator for ExamsModel: reads one back through its Parcel constructor and allocates
 * arrays of the requested size.
 */
package app.main.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.models.ExamsModel;

public final class ExamsModelCreator implements Parcelable.Creator<ExamsModel> {
    @Override
    public ExamsModel createFromParcel(Parcel input) {
        return new ExamsModel(input);
    }

    @Override
    public ExamsModel[] newArray(int size) {
        return new ExamsModel[size];
    }
}
