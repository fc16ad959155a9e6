package app.attendance.location.callbacks;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import b.v.a.a.c_2;

import com.velvirex.eduopus.app.attendance.location.LocationScannerActivity;

/**
 * Starts the location animation once the drawable is ready.
 */
public class LocationImageTarget extends c_2.a_2 {
    public final LocationScannerActivity activity;
    public final ImageView imageView;

    public LocationImageTarget(LocationScannerActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void a(Drawable drawable) {
        // Posted to the view so the animation starts on its thread after layout.
        imageView.post(() -> {
            activity.locationDrawable.start();
        });
    }
    @Override
    public void b(Drawable drawable) {}
}
