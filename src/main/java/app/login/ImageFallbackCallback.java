/*
 * Receives the outcome of the network retry that OfflineImageCallback starts after the first load
 * fails. Both outcomes only write a debug log line, so nothing else reacts to the result.
 */
package app.login;

import android.util.Log;

public class ImageFallbackCallback implements com.squareup.picasso.Callback {
    public final OfflineImageCallback owner;

    public ImageFallbackCallback(OfflineImageCallback offlineImageCallback) {
        this.owner = offlineImageCallback;
    }

    @Override
    public void onSuccess() {
        Log.d("mtag", "Image loaded from web>>>");
    }

    @Override
    public void onError(Exception e) {
        Log.d("mtag", "Failed to load image online and offline, make sure you enabled INTERNET permission for your app and the url is correct>>>>>>>");
    }
}
