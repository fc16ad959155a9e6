/*
 * Loads the user's QR text from the server and shows it as a QR image on the activity. The raw
 * body is read on OkHttp's background thread and stored in the activity through setQrText, and
 * parsing and every view change then run on the UI thread. A JSON reply whose status is
 * "errorOccurred" shows its message in the name view. A non-empty qr_text is drawn as a bitmap
 * next to the stored full name, and failures map to the codes passed to showError.
 */
package app.attendance.qrcode.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.velvirex.eduopus.app.attendance.qrcode.ShowMyQrActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.JsonUtils;
import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

import net.glxn.qrgen.android.QRCode;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class ShowMyQrCallback implements Callback {
    public final ShowMyQrActivity activity;

    public ShowMyQrCallback(ShowMyQrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.v("mtag", "xxz " + e);
        activity.runOnUiThread(() -> {
            activity.updateState(ShowMyQrActivity.ViewState.ErrorLoading);

            // A ConnectException gets a toast; otherwise the exception's message is shown when it
            // has text, and the fixed code "5012" when it has none.
            if (e instanceof ConnectException) {
                Toast.makeText(activity.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
            } else if (AppUtils.hasText(e.getMessage())) {
                activity.showError(e.getMessage());
            } else {
                activity.showError("5012");
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            ShowMyQrActivity.setQrText(activity, response.body().string());
            Log.v("mtag", "fd " + ShowMyQrActivity.getQrText(activity));
        } catch (Exception e) {
            // This runs on the network thread, so showError is posted to the UI thread.
            activity.runOnUiThread(() -> activity.showError("5001"));
            return;
        }
        // A null stored body skips parsing and shows "5001" on the UI thread.
        if (ShowMyQrActivity.getQrText(activity) != null) {
            activity.runOnUiThread(() -> {
                try {
                    if (response.isSuccessful()) {
                        // Json parser
                        JsonParser builder = new JsonParser();
                        // The json object response
                        JsonObject object = null;
                        try {
                            // If parsing fails, showError is called here and object stays null,
                            // which then leads to the else branch further down.
                            object = builder.parse(ShowMyQrActivity.getQrText(activity)).getAsJsonObject();
                        } catch (Exception e) {
                            activity.showError("5001");
                        }
                        // Get the main result string
                        if (object != null) {
                            // Change view state
                            activity.updateState(ShowMyQrActivity.ViewState.DataView);
                            // Main results
                            String status = JsonUtils.getString(object, "status");
                            String message = JsonUtils.getString(object, "message");
                            if (status.equals("errorOccurred")) {
                                // The server's message is passed as the translation key together
                                // with a fixed English default.
                                ShowMyQrActivity.getFullNameView(activity).setText(AppUtils.translate(message, "Error occurred or no QR-Code available"));
                            } else {
                                // Get the qr text
                                String qrText = JsonUtils.getString(object, "qr_text");
                                // An empty qr_text switches the view back to ErrorLoading after
                                // DataView was set above.
                                if (!qrText.equals("")) {
                                    // View qr code
                                    ImageView qrImageView = ShowMyQrActivity.getQrImageView(activity);
                                    Resources resources = activity.getBaseContext().getResources();
                                    QRCode qrCode = QRCode.from(qrText);
                                    // QRGen's withColor takes the module colour first and the
                                    // background second, so the code is drawn white on the given
                                    // packed ARGB colour.
                                    qrCode.withColor(Color.WHITE, 0xff43a1ff);
                                    Bitmap imageBitmap = qrCode.bitmap();
                                    qrImageView.setImageDrawable(new BitmapDrawable(resources, imageBitmap));
                                    // Set other values
                                    ShowMyQrActivity.getFullNameView(activity).setText(PreferenceManager.getDefaultSharedPreferences(activity.getBaseContext()).getString("app_user_fullName", ""));
                                } else {
                                    activity.updateState(ShowMyQrActivity.ViewState.ErrorLoading);
                                }
                            }
                        } else {
                            activity.showError("5001");
                        }
                    } else {
                        // A non-2xx status never reaches the parser and shows "5010".
                        activity.showError("5010");
                    }
                } catch (Exception e) {
                    Log.v("mtag", "error " + e);
                    // Any exception thrown while updating views, including from the JSON helpers,
                    // is logged and shown as "5002".
                    activity.showError("5002");
                }
            });
        } else {
            activity.runOnUiThread(() -> activity.showError("5001"));
        }
    }
}
