/*
 * Parcelable.Creator that rebuilds a ForumsCategoryModel by handing the Parcel to the model's
 * Parcel constructor, and allocates the typed arrays Android needs when unparcelling several
 * models.
 */
package app.forums.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.velvirex.eduopus.app.forums.models.ForumsCategoryModel;

public final class ForumsCategoryCreator implements Parcelable.Creator<ForumsCategoryModel> {
    @Override
    public ForumsCategoryModel createFromParcel(Parcel parcel) {
        return new ForumsCategoryModel(parcel);
    }

    @Override
    public ForumsCategoryModel[] newArray(int size) {
        return new ForumsCategoryModel[size];
    }
}
