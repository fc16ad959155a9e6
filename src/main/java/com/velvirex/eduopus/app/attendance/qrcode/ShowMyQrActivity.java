/*
 * Fetches the signed-in user's QR code with a GET to the QR path, sending the stored token as a
 * bearer header. While it does so, it switches between error, loading and content panels.
 * ShowMyQrCallback receives the response along with this activity. Static accessors expose the QR
 * text and the name and QR image views to code outside the class. onCreate also applies the theme
 * background and the translated title before starting the load.
 */
package com.velvirex.eduopus.app.attendance.qrcode;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.utils.App;

import app.attendance.qrcode.ui.ShowMyQrCallback;
import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.concurrent.TimeUnit;

public class ShowMyQrActivity extends FragmentActivity {

    public ImageView qrImageView;
    public TextView fullNameView;
    public String qrText;

    /**
     * Each value matches one of the three panels that updateState toggles.
     */
    public enum ViewState {
        ErrorLoading,
        DataView,
        Loading,
    }

    /**
     * Makes exactly one panel visible. For example, Loading shows loading_view and sets error_view
     * and fragment_content to GONE, so the hidden panels take no layout space.
     */
    public void updateState(ViewState viewState) {
        findViewById(R.id.error_view).setVisibility(
                viewState.equals(ViewState.ErrorLoading)? View.VISIBLE : View.GONE);
        findViewById(R.id.loading_view).setVisibility(
                viewState.equals(ViewState.Loading)? View.VISIBLE : View.GONE);
        findViewById(R.id.fragment_content).setVisibility(
                viewState.equals(ViewState.DataView)? View.VISIBLE : View.GONE);
    }

    /**
     * A null code yields only the translated message. A code such as 500 appends " ( Error Code:
     * 500 )". The error panel is shown before the long toast.
     */
    public void showError(String errorCode) {
        String validError =
                (errorCode != null)? AppUtils.translate("errorOccurred",
                        "Error Occurred") + " ( Error Code: " + errorCode + " )" :
                        AppUtils.translate("errorOccurred", "Error Occurred");

        updateState(ViewState.ErrorLoading);
        Toast toast = Toast.makeText(getBaseContext(), validError, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * With a null token no request is made and no state is set, so the panels keep the visibility
     * the layout gave them.
     */
    public void loadQrCode() {
        String auth_token = AppUtils.getToken(getBaseContext());
        if (auth_token != null) {
            updateState(ViewState.Loading);
            OkHttpClient.Builder client_build = new OkHttpClient().newBuilder();
            // Uses a 7-second connect timeout, shorter than the 10 seconds used when submitting a
            // scan.
            client_build.connectTimeout(7, TimeUnit.SECONDS);
            OkHttpClient client = client_build.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.addHeader("Authorization", "Bearer " + auth_token);
            requestBuilder.url(App.getApiUrl() + ApiConfig.qrCodePath);
            requestBuilder.get();
            Request request = requestBuilder.build();
            client.newCall(request).enqueue(new ShowMyQrCallback(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_show_qr);

        fullNameView = findViewById(R.id.fullName);
        qrImageView = findViewById(R.id.qrImage);

        // Hides the general loader and the drawer toggle in this layout.
        findViewById(R.id.gen_loader).setVisibility(View.GONE);
        findViewById(R.id.head_drawer_toggle).setVisibility(View.GONE);

        FrameLayout backgroundLayout = findViewById(R.id.fragment_content);
        ImageView back_image = findViewById(R.id.background_img);

        // When the theme boolean says the background is not an image, the image view is hidden and
        // the content frame gets the theme colour instead. Otherwise both stay as laid out.
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            back_image.setVisibility(View.GONE);
            backgroundLayout.setBackgroundColor(ThemeResourceManager.getColorResource(this,
                    R.color.x_gen_back));
        }

        ((TextView) findViewById(R.id.head_drawer_title)).setText(
                AppUtils.translate("qrAtt", "QR-Based Attendance"));

        // Loading starts last, after the name and QR image views have been looked up.
        loadQrCode();
    }

    /**
     * setQrText stores the text on the given activity and returns that same text.
     */
    public static String getQrText(ShowMyQrActivity activity) {
        return activity.qrText;
    }

    public static String setQrText(ShowMyQrActivity activity, String text) {
        activity.qrText = text;
        return text;
    }

    public static TextView getFullNameView(ShowMyQrActivity activity){
        return activity.fullNameView;
    }

    public static ImageView getQrImageView(ShowMyQrActivity activity) {
        return  activity.qrImageView;
    }
}
