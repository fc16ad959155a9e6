/*
 * Handles the server reply to a location attendance submission and turns it into on-screen state
 * of the scanner activity. OkHttp calls both methods on a background thread, so every view change
 * is posted through runOnUiThread. A network failure, an unreadable body, a non-2xx status or any
 * exception while updating views all end in showError. A 2xx reply is then judged only by its body
 * text.
 */
package app.attendance.location.callbacks;

import com.velvirex.eduopus.app.attendance.location.LocationScannerActivity;

import app.navigation.AppUtils;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class LocationAttendanceCallback implements Callback {
    public final LocationScannerActivity activity;

    public LocationAttendanceCallback(LocationScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.runOnUiThread(() -> {
            LocationScannerActivity.showError(activity);
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body;
        try {
            // string() reads and closes the body, so it is read once here on the network thread
            // and the captured value is reused on the UI thread.
            body = response.body().string();
        } catch (Exception e) {
            activity.runOnUiThread(() -> {
                LocationScannerActivity.showError(activity);
            });
            return;
        }
        activity.runOnUiThread(() -> {
            try {
                if (response.isSuccessful()) {
                    // Only the exact body "1" counts as saved; any other 2xx body, for example "0"
                    // or "", shows the not-authorized text and rewires the button to restart
                    // location updates.
                    if (body.equals("1")) {
                        LocationScannerActivity.getMessageView(activity).setText(AppUtils.translate("attendanceSaved", "Attendance saved successfully"));
                        LocationScannerActivity.getActionButton(activity).setText(AppUtils.translate("goBack", "Go back"));
                        LocationScannerActivity.getActionButton(activity).setOnClickListener(view -> {
                            activity.finish();
                        });
                    } else {
                        LocationScannerActivity.getMessageView(activity).setText(AppUtils.translate("notAuth", "You aren't authorized to do this operation"));
                        LocationScannerActivity.getActionButton(activity).setText(AppUtils.translate("tryAgain", "Try Again"));
                        LocationScannerActivity.getActionButton(activity).setOnClickListener(view -> {
                            LocationScannerActivity.startLocationUpdates(activity);
                        });
                    }
                } else {
                    LocationScannerActivity.showError(activity);
                }
            } catch (Exception e) {
                LocationScannerActivity.showError(activity);
            }
        });
    }
}
