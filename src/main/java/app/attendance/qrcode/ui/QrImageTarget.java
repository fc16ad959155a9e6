package app.attendance.qrcode.ui;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import b.v.a.a.c_2;

import com.velvirex.eduopus.app.attendance.qrcode.FullScannerResultActivity;

/**
 * Starts the scan animation once its drawable is ready.
 */
public class QrImageTarget extends c_2.a_2 {
    public final FullScannerResultActivity activity;
    public final ImageView imageView;

    public QrImageTarget(FullScannerResultActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void a(Drawable drawable) {
        // Posted to the image view so the start happens on its thread after layout.
        imageView.post(() -> {
            activity.scanAnimation.start();
        });
    }
    @Override
    public void b(Drawable drawable) {}
}
