/*
 * Holds one forum category and moves it between screens as a Parcelable. writeToParcel flattens
 * all nine fields in a fixed order, the Parcel constructor reads them back in that same order, and
 * CREATOR is the field Android uses to rebuild the object.
 */
package com.velvirex.eduopus.app.forums.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.forums.data.ForumsCategoryCreator;

public class ForumsCategoryModel implements Parcelable {

    public Integer categoryId;
    public String title;
    public String subtitle;
    public String imagePath;
    public Integer sortOrder;
    public String description;
    public String color;
    public String iconName;
    public String slug;

    /**
     * description and color are not set here and stay null.
     */
    public ForumsCategoryModel(Integer categoryId, String title, String subtitle, String imagePath, Integer sortOrder, String iconName, String slug) {
        super();
        this.categoryId = categoryId;
        this.title = title;
        this.subtitle = subtitle;
        this.imagePath = imagePath;
        this.sortOrder = sortOrder;
        this.iconName = iconName;
        this.slug = slug;
    }

    /**
     * The reads must follow exactly the order used in writeToParcel. Integer fields go through
     * readValue, so a null id or sort order survives the round trip.
     */
    public ForumsCategoryModel(Parcel in) {
        this.categoryId = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.title = in.readString();
        this.subtitle = in.readString();
        this.imagePath = in.readString();
        this.sortOrder = ((Integer) in.readValue((Integer.class.getClassLoader())));
        this.description = in.readString();
        this.color = in.readString();
        this.iconName = in.readString();
        this.slug = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(categoryId);
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(imagePath);
        dest.writeValue(sortOrder);
        dest.writeString(description);
        dest.writeString(color);
        dest.writeString(iconName);
        dest.writeString(slug);
    }


    /**
     * Android finds this field by name when rebuilding a category from a Parcel.
     */
    public static final Parcelable.Creator<ForumsCategoryModel> CREATOR = new ForumsCategoryCreator();

}
