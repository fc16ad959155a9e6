/*
 * Loops the activity's location animation: when an animation ends, activity.locationDrawable is
 * started again, whichever drawable was passed in.
 */
package app.attendance.location.callbacks;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.velvirex.eduopus.app.attendance.location.LocationScannerActivity;

public class LocationImageTarget extends Animatable2Compat.AnimationCallback {
    public final LocationScannerActivity activity;
    public final ImageView imageView;

    public LocationImageTarget(LocationScannerActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        // The restart is queued on the view's message queue instead of running inside the end
        // callback itself.
        imageView.post(() -> {
            activity.locationDrawable.start();
        });
    }
    @Override
    public void onAnimationStart(Drawable drawable) {}
}
