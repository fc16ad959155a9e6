/*
 * Reports a failed dialogs request on the UI thread; DialogsCallback.onFailure posts it.
 */
package app.chat.ui;

import android.widget.Toast;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class ErrorDisplayRunnable implements Runnable {

    public final DialogsCallback callback;
    public final IOException error;

    public ErrorDisplayRunnable(DialogsCallback callback, IOException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        // Loading stops first, so each path below leaves the loading state. A ConnectException
        // shows a toast; other errors show their message, or "5010" when it has no text.
        callback.activity.stopLoading();
        if (error instanceof ConnectException) {
            Toast.makeText(callback.activity.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
            return;
        }
        if (AppUtils.hasText(error.getMessage())) {
            callback.activity.showError(error.getMessage());
        } else {
            callback.activity.showError("5010");
        }
    }
}
