package app.ui.widget;

import android.graphics.Bitmap;

import com.velvirex.eduopus.framework.CustomRectImageView;

import com.koushikdutta.async.future.FutureCallback;

/**
 * Bitmap load callback that shows the result in a CustomRectImageView.
 */
public class RectImageCallback implements FutureCallback<Bitmap> {
	
	public final CustomRectImageView rectImageView;
	
	public RectImageCallback(CustomRectImageView rectImageView) {
		this.rectImageView = rectImageView;
	}
	
	// Called when loading finishes; shows the bitmap if one was loaded
	@Override
	public void onCompleted(Exception e, Bitmap bitmap) {
		// On failure the bitmap is null, so nothing changes and the exception is dropped.
		if (bitmap != null)
			rectImageView.setImageBitmap(bitmap);
	}
	
}
