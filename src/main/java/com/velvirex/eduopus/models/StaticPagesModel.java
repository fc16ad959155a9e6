/*
 * Holds a content page with its id, title, body text and published flag, and parcels them in that
 * order.
 */
package com.velvirex.eduopus.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.models.StaticPagesModelCreator;

public class StaticPagesModel implements Parcelable {
    public Integer id;
    public String title,content;
    public Boolean published;

    public StaticPagesModel(Integer id, String title, String content, Boolean published){
        this.id=id;
        this.title=title;
        this.content=content;
        this.published=published;
    }

    public StaticPagesModel(Parcel parcel){
        this.id=(Integer) parcel.readValue(Integer.class.getClassLoader());
        this.title=parcel.readString();
        this.content= parcel.readString();
        // published is a boxed Boolean sent with writeValue, so null, true and false all come back
        // as they were written.
        this.published=(Boolean) parcel.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<StaticPagesModel> CREATOR = new StaticPagesModelCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // id uses writeValue, so a null id is allowed here.
        dest.writeValue(id);
        dest.writeString(title);
        dest.writeString(this.content);
        dest.writeValue(published);
    }


}
