package app.ui.widget;

import android.graphics.Bitmap;

import com.velvirex.eduopus.framework.CustomImageView;

import com.koushikdutta.async.future.FutureCallback;

/**
 * Bitmap load callback that shows the result in a CustomImageView.
 */
public class ImageViewCallback implements FutureCallback<Bitmap> {
	
	public final CustomImageView imageView;
	
	public ImageViewCallback(CustomImageView imageView) {
		this.imageView = imageView;
	}
	
	// Called when loading finishes; shows the bitmap if one was loaded
	@Override
	public void onCompleted(Exception e, Bitmap bitmap) {
		// On failure bitmap is null, so the view keeps its current image and the exception is
		// ignored.
		if (bitmap != null)
			imageView.setImageBitmap(bitmap);
	}
	
}
