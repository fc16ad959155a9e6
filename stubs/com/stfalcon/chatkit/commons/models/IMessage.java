// Stand-in for ChatKit's IMessage: a message as the messages list shows it (the app keeps the
// time as display text).
package com.stfalcon.chatkit.commons.models;

public interface IMessage {
    String getId();

    String getText();

    IUser getUser();

    /**
     * ChatKit itself returns a Date here.
     */
    String getCreatedAt();
}
