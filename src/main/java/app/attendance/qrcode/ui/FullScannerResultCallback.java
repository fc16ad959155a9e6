package app.attendance.qrcode.ui;

import com.velvirex.eduopus.app.attendance.qrcode.FullScannerResultActivity;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Handles the server reply to a scanned code submit; UI updates are posted to the main thread.
 */
public class FullScannerResultCallback implements j_2 {
    public final FullScannerResultActivity activity;

    public FullScannerResultCallback(FullScannerResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2 call, IOException e) {
        activity.runOnUiThread(() -> {
            FullScannerResultActivity.showError(activity);
        });
    }

    @Override
    public void a(i_2 call, P response) {
        activity.runOnUiThread(() -> {
            String body;
            try {
                // A body that cannot be read counts as a failure.
                body = response.a().e();
            } catch (Exception e) {
                FullScannerResultActivity.showError(activity);
                return;
            }
            try {
                if (response.v()) {
                    // Success needs both a successful HTTP status and the exact body "1"; every
                    // other outcome shows the same error.
                    if (body.equals("1")) {
                        FullScannerResultActivity.showSuccess(activity);
                    } else {
                        FullScannerResultActivity.showError(activity);
                    }
                } else {
                    FullScannerResultActivity.showError(activity);
                }
            } catch (Exception e) {
                FullScannerResultActivity.showError(activity);
            }
        });
    }
}
