/*
 * Loads chat-message images for chatkit through an authorized Ion bitmap request and passes the
 * result to MessageImageCallback. The token is read again on each call, so one saved later, as by
 * MessagesSendRunnable, applies to later loads.
 */
package app.chat.ui;

import android.widget.ImageView;

import com.velvirex.eduopus.messages.BaseMessagesActivity;

import app.navigation.AppUtils;

import com.stfalcon.chatkit.commons.ImageLoader;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import com.koushikdutta.ion.builder.RequestBuilder;

public class MessageImageLoader implements ImageLoader {

    public final BaseMessagesActivity activity;

    public MessageImageLoader(BaseMessagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadImage(ImageView imageView, String url) {
        // Load the image with the stored bearer token and a 15 s timeout
        LoadBuilder<Builders.Any.B> loadBuilder = Ion.with(activity.getBaseContext());
        loadBuilder.load(url);
        // Each step casts the same builder from Ion.with to Builders.Any.B, so load, header and
        // timeout all configure one request.
        RequestBuilder requestBuilder = (Builders.Any.B) loadBuilder;
        requestBuilder.setHeader("Authorization", "Bearer " + AppUtils.getToken(activity.getBaseContext()));
        RequestBuilder timeoutBuilder = (Builders.Any.B) requestBuilder;
        timeoutBuilder.setTimeout(15000);
        ((Builders.Any.B) timeoutBuilder).asBitmap().setCallback(new MessageImageCallback(this, imageView));
    }
}
