/*
 * Loops the scan animation: each time an animation ends, activity.scanAnimation is started again,
 * whatever drawable was passed in.
 */
package app.attendance.qrcode.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.velvirex.eduopus.app.attendance.qrcode.FullScannerResultActivity;

public class QrImageTarget extends Animatable2Compat.AnimationCallback {
    public final FullScannerResultActivity activity;
    public final ImageView imageView;

    public QrImageTarget(FullScannerResultActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationEnd(Drawable drawable) {
        // Posting to the view's queue restarts the animation after the end callback returns,
        // instead of from inside it.
        imageView.post(() -> {
            activity.scanAnimation.start();
        });
    }
    @Override
    public void onAnimationStart(Drawable drawable) {}
}
