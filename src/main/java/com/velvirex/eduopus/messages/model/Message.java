/*
 * Represents one chat message with its author, for chatkit and for passing between components as a
 * Parcelable. The Parcel constructor must read id, text, createdAt, user and status in the same
 * order that writeToParcel writes them.
 */
package com.velvirex.eduopus.messages.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.main.core.messages.parcel.MessageCreator;
import com.stfalcon.chatkit.commons.models.IMessage;
import com.google.gson.JsonArray;

public class Message implements IMessage, Parcelable {
    public String id;

    public User user;

    public String text;

    public String createdAt;

    /**
     * Neither constructor sets extra and writeToParcel does not include it, so it is null after
     * unparceling unless it is assigned again.
     */
    public JsonArray extra;

    public String status;

    public Message(String id, User user, String text, String createdAt, String status) {
        this.id = id;
        this.text = text;
        this.user = user;
        this.createdAt = createdAt;
        this.status = status;

    }

    public Message(Parcel in){
        id = in.readString();
        text = in.readString();
        createdAt = in.readString();
        // The author is nested as a Parcelable, so User's class loader is needed to rebuild it.
        user = in.readParcelable(User.class.getClassLoader());
        status = in.readString();
    }

    public static final Creator<Message> CREATOR = new MessageCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getText() {
        return text;
    }

    // creation time
    @Override
    public String getCreatedAt() {
        return createdAt;
    }

    // message author
    @Override
    public User getUser() {
        return user;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(text);
        dest.writeString(createdAt);
        dest.writeParcelable(user,flags);
        dest.writeString(status);
    }
}
