/*
 * Puts the Ion bitmap result for one message image into the ImageView that MessageImageLoader
 * passed in.
 */
package app.chat.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;

public class MessageImageCallback implements FutureCallback<Bitmap> {

    public final MessageImageLoader loader;
    public final ImageView imageView;

    public MessageImageCallback(MessageImageLoader loader, ImageView imageView) {
        this.loader = loader;
        this.imageView = imageView;
    }

    @Override
    public void onCompleted(Exception error, Bitmap data) {
        // When the bitmap is null, as on a failed load, nothing changes and the error is not
        // reported, so the view keeps its previous image.
        if (data != null) {
            imageView.setImageBitmap(data);
        }
    }
}
