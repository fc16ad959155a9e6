package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

/**
 * Stand-in for Google Play services' ResolvableApiException: a failure the user can fix. The fix is
 * the system screen named by the intent, started for a result.
 */
public class ResolvableApiException extends ApiException {
    private final Intent resolution;

    public ResolvableApiException(String message, Intent resolution) {
        super(CommonStatusCodes.RESOLUTION_REQUIRED, message);
        this.resolution = resolution;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Starts the Intent directly, unlike Play services, which sends the PendingIntent held in
        // its Status.
        activity.startActivityForResult(resolution, requestCode);
    }
}
