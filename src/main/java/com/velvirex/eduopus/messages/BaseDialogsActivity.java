package com.velvirex.eduopus.messages;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.stfalcon.chatkit.commons.ImageLoader;

import app.chat.ui.DialogImageLoader;

/**
 * Base of the conversations list: the avatar loader (with the stored token) for its rows.
 */
public class BaseDialogsActivity extends AppCompatActivity {

    public ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = new DialogImageLoader(this);
    }
}
