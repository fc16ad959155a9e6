/*
 * Checks location permission and GPS state, then polls fused location and posts coordinates to the
 * attendance API. Intent extras supply a target lat, lng and diameter. onCreate reads the extras,
 * starts the animations and finds the message and button views. With permission, it runs the GPS
 * settings check and updateStatus, which starts updates once GPS is on; without it, it asks for
 * permission (request 1000) and continues from the result. Static accessors and wrappers let
 * callback objects holding the activity reach its fields and methods; showError turns the button
 * into a retry that restarts updates.
 */
package com.velvirex.eduopus.app.attendance.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.dd.processbutton.iml.ActionProcessButton;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.qateralnada.iraqna.R;
import com.skyfishjy.library.RippleBackground;
import com.velvirex.eduopus.utils.App;

import app.attendance.location.callbacks.LocationUpdateHandler;
import app.attendance.location.callbacks.LocationAttendanceCallback;
import app.attendance.location.callbacks.LocationImageTarget;
import app.navigation.LocationHelper;
import app.navigation.AppUtils;
import app.navigation.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class LocationScannerActivity extends FragmentActivity {

    public LocationScannerActivity() {
    }

    public LocationCallback locationCallback;
    public FusedLocationProviderClient locationClient;
    public LocationRequest locationRequest;

    public AnimatedVectorDrawableCompat locationDrawable;


    public int diameter;
    public double lat;
    public double lng;


    /**
     * Reset to false each time updateStatus starts validation; read from outside through
     * isValidating.
     */
    public boolean validating = false;
    public boolean gpsEnabled = false;

    public TextView messageView;
    public ActionProcessButton actionButton;

    /**
     * Each static method below returns a field or forwards to the instance method of the given
     * activity.
     */
    public static TextView getMessageView(LocationScannerActivity activity) {
        return activity.messageView;
    }

    public static ActionProcessButton getActionButton(LocationScannerActivity activity) {
        return activity.actionButton;
    }

    public static double getLat(LocationScannerActivity activity) {
        return activity.lat;
    }

    public static double getLng(LocationScannerActivity activity) {
        return activity.lng;
    }

    public static int getDiameter(LocationScannerActivity activity) {
        return activity.diameter;
    }

    public static boolean isValidating(LocationScannerActivity activity) {
        return activity.validating;
    }

    public static FusedLocationProviderClient getLocationClient(LocationScannerActivity activity) {
        return activity.locationClient;
    }

    public static LocationRequest getLocationRequest(LocationScannerActivity activity) {
        return activity.locationRequest;
    }

    public static LocationCallback getLocationCallback(LocationScannerActivity activity) {
        return activity.locationCallback;
    }

    public static void submitLocation(LocationScannerActivity activity, double lat, double lng) {
        activity.submitLocation(lat, lng);
    }

    public static void startLocationUpdates(LocationScannerActivity activity) {
        activity.startLocationUpdates();
    }

    public static void showError(LocationScannerActivity activity) {
        activity.showError();
    }


    public final void submitLocation(double lat, double lng) {
        FormBody.Builder parameter = new FormBody.Builder();

        // Coordinates are sent as decimal strings, so 33.3 becomes "33.3".
        parameter.add("take_lat", String.valueOf(lat));
        parameter.add("take_lng", String.valueOf(lng));


        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.connectTimeout(10, TimeUnit.SECONDS);

        OkHttpClient httpClient = clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();

        // The stored token goes in the Authorization header as a Bearer credential.
        requestBuilder.addHeader("Authorization", "Bearer " + AppUtils.getToken(this));
        String serverApiUrl = ApiConfig.locationAttendanceUrl;
        // The full URL is the app base URL followed by the attendance path.
        requestBuilder.url(App.getBaseUrl() + serverApiUrl);

        requestBuilder.post(parameter.build());
        Request request = requestBuilder.build();

        // enqueue returns at once; the response arrives later on an OkHttp background thread, so
        // any UI change there must move to the main thread.
        httpClient.newCall(request).enqueue(new LocationAttendanceCallback(this));
    }


    public final void readExtras() {
        // With no extras, diameter, lat and lng keep their defaults of 0 and 0.0; a missing key
        // also yields 0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.diameter = extras.getInt("loc_diameter");
            this.lat = extras.getDouble("loc_lat");
            this.lng = extras.getDouble("loc_lng");
        }
    }


    /**
     * A fresh client, request and callback are created on every call; the previous update
     * callback is removed first.
     */
    public final void startLocationUpdates() {

        // Removing the old callback first keeps two callbacks from receiving updates together
        // after a retry; on the first call both fields are null, so nothing is removed.
        stopLocationUpdates();

        this.locationClient = LocationServices.getFusedLocationProviderClient(this);
        this.locationRequest = LocationRequest.create();

        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Updates are asked for every 10 s, but may arrive as often as every 5 s.
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);


        locationCallback = new LocationUpdateHandler(this);


        // A null looper makes the client deliver callbacks on the calling thread.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, null);

    }

    private void stopLocationUpdates() {
        // Both fields are null until startLocationUpdates has run once, so this guards calls from
        // onDestroy before any start.
        if (locationClient != null && locationCallback != null) {
            locationClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    protected void onDestroy() {
        // Updates are stopped before super.onDestroy so no callback reaches a destroyed activity.
        stopLocationUpdates();
        super.onDestroy();
    }

    public final void startAnimations() {
        RippleBackground rippleBackground = findViewById(R.id.ripple_image);
        rippleBackground.startRippleAnimation();

        ImageView locationImage = findViewById(R.id.location_image);
        this.locationDrawable = AnimatedVectorDrawableCompat.create(this, R.drawable.ic_location);

        // The callback is registered before start so it sees the first run of the animation.
        locationDrawable.registerAnimationCallback(new LocationImageTarget(this, locationImage));

        locationImage.setImageDrawable(locationDrawable);
        locationDrawable.start();
    }

    public final void showError() {

        Toast.makeText(this, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();

        this.messageView.setText(AppUtils.translate("errorOccurred", "Error Occurred"));
        this.actionButton.setText(AppUtils.translate("tryAgain", "Try Again"));

        // Each call replaces the button's listener; a tap restarts location updates without
        // rechecking GPS.
        actionButton.setOnClickListener((view) -> {
            LocationScannerActivity.this.startLocationUpdates();
        });
    }


    public void updateStatus() {

        // With GPS off, only the texts change and no updates are started; the status only moves on
        // once onActivityResult reports GPS turned on.
        if (!this.gpsEnabled) {
            this.messageView.setText(AppUtils.translate("gpsDisabled", "GPS is disabled"));
            this.actionButton.setText(AppUtils.translate("turnOnGps", "Please turn on GPS"));
            return;
        }


        this.validating = false;
        this.messageView.setText(AppUtils.translate("locWaitForValidate", "Please wait until validating your location"));
        this.actionButton.setText(AppUtils.translate("locValidate", "Validating"));

        startLocationUpdates();


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled GPS prompt returns a result other than RESULT_OK and leaves the status
        // unchanged.
        if (resultCode == RESULT_OK) {
            // 1001: GPS was switched on from the enable prompt
            if (requestCode == 1001) {
                gpsEnabled = true;
                updateStatus();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.attendance_location_scanner);

        readExtras();

        startAnimations();

        // These views must be found before the permission branch, since updateStatus and showError
        // write to them.
        messageView = findViewById(R.id.view_message);
        actionButton = findViewById(R.id.view_btn);

        // Permission is requested only when both fine and coarse are denied; if either is granted,
        // the else branch runs.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(LocationScannerActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1000);
        }else {

            new LocationHelper(this).checkLocationSettings(isOpen -> LocationScannerActivity.this.gpsEnabled = isOpen);

            updateStatus();

        }

    }


    @Override
    @SuppressLint("MissingPermission")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1000:
                // Only the first result is checked, which is fine location as the first entry in
                // the requested array.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, the GPS check sets gpsEnabled and then updates the status.
                    new LocationHelper(this).checkLocationSettings(isOpen -> {
                        LocationScannerActivity.this.gpsEnabled = isOpen;
                        updateStatus();
                    });
                } else {
                    // On denial only the texts change; no listener is set, so the button does not
                    // retry.
                    messageView.setText(AppUtils.translate("needLocPermission", "Need Location Permission"));
                    actionButton.setText(AppUtils.translate("enableLocPermission", "Please enable location permission"));
                }
                break;
        }
    }

}
