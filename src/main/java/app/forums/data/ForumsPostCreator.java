/*
 * Parcelable.Creator for ForumsPostModel: createFromParcel delegates to the model's Parcel
 * constructor and newArray allocates an empty typed array of the requested size.
 */
package app.forums.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.app.forums.models.ForumsPostModel;

public final class ForumsPostCreator implements Parcelable.Creator<ForumsPostModel> {
    @Override
    public ForumsPostModel createFromParcel(Parcel parcel) {
        return new ForumsPostModel(parcel);
    }

    @Override
    public ForumsPostModel[] newArray(int size) {
        return new ForumsPostModel[size];
    }
}
