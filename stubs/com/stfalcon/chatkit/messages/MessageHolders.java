// Stand-in for ChatKit's MessageHolders: which layouts the messages list inflates for incoming and
// outgoing text messages (0 = a plain built-in row).
package com.stfalcon.chatkit.messages;

public class MessageHolders {
    int incomingTextLayout;
    int outcomingTextLayout;

    public MessageHolders setIncomingTextLayout(int layout) {
        incomingTextLayout = layout;
        return this;
    }

    public MessageHolders setOutcomingTextLayout(int layout) {
        outcomingTextLayout = layout;
        return this;
    }
}
