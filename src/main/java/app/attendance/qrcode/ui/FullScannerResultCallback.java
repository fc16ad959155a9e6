/*
 * Reports the outcome of a scanned-code submission on the result activity. The body is read on
 * OkHttp's background thread and the verdict is posted to the UI thread. Only a 2xx reply whose
 * body is exactly "1" calls showSuccess; every other case, including read failures and network
 * errors, calls showError.
 */
package app.attendance.qrcode.ui;

import com.velvirex.eduopus.app.attendance.qrcode.FullScannerResultActivity;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class FullScannerResultCallback implements Callback {
    public final FullScannerResultActivity activity;

    public FullScannerResultCallback(FullScannerResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(() -> {
            FullScannerResultActivity.showError(activity);
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body;
        try {
            // string() consumes the body, so it is read once here and the captured value is used
            // later on the UI thread.
            body = response.body().string();
        } catch (Exception e) {
            activity.runOnUiThread(() -> {
                FullScannerResultActivity.showError(activity);
            });
            return;
        }
        activity.runOnUiThread(() -> {
            try {
                if (response.isSuccessful()) {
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
