package app.ui.handlers;

import android.graphics.Bitmap;

import com.velvirex.eduopus.app.MediaImageView;

import d.m.a.b.g_2;

/**
 * Sets the loaded bitmap on the view; a failed load leaves the current image as it is.
 */
public class MediaImageLoadCallback implements g_2<Bitmap> {
    public final MediaImageView view;
    public MediaImageLoadCallback(MediaImageView view){
        this.view=view;
    }
    @Override
    public void a(Exception e, Bitmap bitmap) {

        if (bitmap != null) {
            this.view.setImageBitmap(bitmap);
        }
    }
}
