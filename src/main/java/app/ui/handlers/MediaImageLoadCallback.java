/*
 * Completion handler for an asynchronous bitmap load that puts the result into a MediaImageView. A
 * null bitmap leaves the view's current image in place, whatever exception comes with it.
 */
package app.ui.handlers;

import android.graphics.Bitmap;

import com.velvirex.eduopus.framework.MediaImageView;

import com.koushikdutta.async.future.FutureCallback;

public class MediaImageLoadCallback implements FutureCallback<Bitmap> {
    public final MediaImageView view;
    public MediaImageLoadCallback(MediaImageView view){
        this.view=view;
    }
    @Override
    public void onCompleted(Exception e, Bitmap bitmap) {

        if (bitmap != null) {
            this.view.setImageBitmap(bitmap);
        }
    }
}
