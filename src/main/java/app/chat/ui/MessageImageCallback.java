package app.chat.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import d.m.a.b.g_2;

/**
 * Sets the bitmap when one arrives; errors and null results leave the view unchanged.
 */
public class MessageImageCallback implements g_2<Bitmap> {

    public final MessageImageLoader loader;
    public final ImageView imageView;

    public MessageImageCallback(MessageImageLoader loader, ImageView imageView) {
        this.loader = loader;
        this.imageView = imageView;
    }

    @Override
    public void a(Exception error, Bitmap data) {
        if (data != null) {
            imageView.setImageBitmap(data);
        }
    }
}
