package app.chat.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;

/**
 * Puts the Ion bitmap result for one dialog image into the ImageView that DialogImageLoader passed
 * in.
 */
public class DialogImageCallback implements FutureCallback<Bitmap> {

    public final DialogImageLoader loader;
    public final ImageView imageView;

    public DialogImageCallback(DialogImageLoader loader, ImageView imageView) {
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
