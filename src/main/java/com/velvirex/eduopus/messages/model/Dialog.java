/*
 * Holds one chat conversation for the chatkit dialog list and lets it pass between Android
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: id, title, imageUrl, users, lastMessage, unreadCount. Adding or
 * reordering a field therefore means changing both methods together, or every later field is read
 * from the wrong position.
 */
package com.velvirex.eduopus.messages.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.messages.network.parcel.DialogCreator;
import com.stfalcon.chatkit.commons.models.IDialog;

import java.util.ArrayList;

public class Dialog implements IDialog<Message>, Parcelable {
    public String id;
    public String imageUrl, title;

    public ArrayList<User> users;

    public Message lastMessage;

    public int unreadCount;

    public Dialog(String id, String imageUrl, String title, ArrayList<User> users, Message lastMessage,
                  int unreadCount) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.title = title;
        this.users = users;
        this.lastMessage = lastMessage;
        this.unreadCount = unreadCount;
    }

    public Dialog(Parcel in){
        id = in.readString();
        title=in.readString();
        imageUrl=in.readString();
        users= new ArrayList<>();
        // readList needs User's class loader to rebuild each member, and because the list is
        // created on the line above, users is non-null after unparceling.
        in.readList(users,User.class.getClassLoader());
        // lastMessage is written with writeParcelable, so it must be read back with readParcelable
        // and Message's class loader.
        lastMessage= in.readParcelable(Message.class.getClassLoader());
        unreadCount=in.readInt();
    }

    /**
     * Android looks up this static field to rebuild a Dialog from a Parcel.
     */
    public static final Creator<Dialog> CREATOR = new DialogCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    // dialog photo
    @Override
    public String getDialogPhoto() {
        return imageUrl;
    }

    // dialog members
    @Override
    public ArrayList<User> getUsers() {
        return users;
    }

    // unread message count
    @Override
    public int getUnreadCount() {
        return unreadCount;
    }

    // dialog name
    @Override
    public String getDialogName() {
        return title;
    }

    // last message of the dialog
    @Override
    public Message getLastMessage() {
        return lastMessage;
    }

    public String getId() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeList(users);
        dest.writeParcelable(lastMessage,flags);
        dest.writeInt(unreadCount);

    }
}
