/*
 * Takes scanned QR text passed in the intent extra result_text and posts it to the attendance
 * endpoint as the form field qr_text, with the stored token as a bearer header. While the request
 * runs, a ripple and an animated QR icon play. FullScannerResultCallback receives the response
 * together with this activity. The static helpers let code outside the class switch to the error
 * or success view. Missing or empty text goes straight to the error view and no request is sent.
 */
package com.velvirex.eduopus.app.attendance.qrcode;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.dd.processbutton.iml.ActionProcessButton;
import com.qateralnada.iraqna.R;
import com.skyfishjy.library.RippleBackground;
import com.velvirex.eduopus.utils.App;

import app.attendance.qrcode.ui.FullScannerResultCallback;
import app.attendance.qrcode.ui.QrImageTarget;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.concurrent.TimeUnit;

public class FullScannerResultActivity extends FragmentActivity {

    public TextView messageView;
    public ActionProcessButton searchButton;
    public String resultText;
    public AnimatedVectorDrawableCompat scanAnimation;

    // Static helpers that switch the view state from outside this class.
    public static void showError(FullScannerResultActivity activity) {
        activity.updateErrorView();
    }

    public static void showSuccess(FullScannerResultActivity activity) {
        activity.updateSuccessView();
    }

    /**
     * Builds a new OkHttpClient on each call with a 10-second connect timeout. enqueue runs the
     * request off the main thread and hands the response to FullScannerResultCallback, which is
     * given this activity.
     */
    public final void submitQrCode(String qrCodeText) {

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("qr_text", qrCodeText);
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        OkHttpClient client = clientBuilder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.addHeader("Authorization", "Bearer " + AppUtils.getToken(this));
        requestBuilder.url(App.getApiUrl() + ApiConfig.attendancePath);
        requestBuilder.post(formBuilder.build());

        Request request = requestBuilder.build();

        client.newCall(request).enqueue(new FullScannerResultCallback(this));
    }

    /**
     * The error and success views differ only in their texts. In both, the button's click listener
     * is replaced so that pressing it finishes this activity.
     */
    public final void updateErrorView() {
        messageView.setText(AppUtils.translate("errorOccurred", "Error Occurred"));
        searchButton.setText(AppUtils.translate("tryAgain", "Try Again"));
        searchButton.setOnClickListener(view -> {
            finish();
        });
    }

    public final void updateSuccessView() {
        messageView.setText(AppUtils.translate("attendanceSaved", "Attendance saved successfully"));
        searchButton.setText(AppUtils.translate("goBack", "Go back"));
        searchButton.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_qrcode_result_view);
        // getStringExtra returns null when the launching intent carried no result_text, and the
        // check below handles that case the same way as an empty string.
        resultText = getIntent().getStringExtra("result_text");
        messageView = findViewById(R.id.view_message);
        searchButton = findViewById(R.id.search_btn);

        //Make Searching Text
        searchButton.setText(AppUtils.translate("scanning", "Scanning"));

        // For null or empty text no network call is made and the error message appears at once.
        if (resultText == null || resultText.equals("")){
            updateErrorView();
        } else {
            // The request is only enqueued here, so onCreate carries on to start the animations
            // and the outcome arrives later through the callback.
            submitQrCode(resultText);
        }

        RippleBackground rippleLoader = findViewById(R.id.ripple_image);
        rippleLoader.startRippleAnimation();

        ImageView iconImage = findViewById(R.id.qr_scan_image);
        scanAnimation = AnimatedVectorDrawableCompat.create(this, R.drawable.ic_qr_scan);
        // The callback is registered before start() so that QrImageTarget, which gets this
        // activity and the icon view, is attached from the first frame.
        scanAnimation.registerAnimationCallback(new QrImageTarget(this, iconImage));
        iconImage.setImageDrawable(scanAnimation);
        scanAnimation.start();
    }
}
