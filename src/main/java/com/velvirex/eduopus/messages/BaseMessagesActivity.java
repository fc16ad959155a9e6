package com.velvirex.eduopus.messages;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.stfalcon.chatkit.messages.MessagesListAdapter;
import com.velvirex.eduopus.messages.model.Message;

import app.chat.ui.MessageImageLoader;

/**
 * Base of the conversation screen: the avatar loader (with the stored token) and the messages
 * adapter the screen builds once its first page has come.
 */
public class BaseMessagesActivity extends AppCompatActivity {

    public ImageLoader imageLoader;
    public MessagesListAdapter<Message> messagesAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new MessageImageLoader(this);
    }
}
