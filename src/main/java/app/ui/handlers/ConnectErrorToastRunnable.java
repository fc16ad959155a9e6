/*
 * Shows a translated no-connection toast in the owner fragment's context, only when the stored
 * error is a ConnectException. Any other IOException passes through without any visible effect.
 */
package app.ui.handlers;

import android.widget.Toast;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

/**
 * Runnable for handling connection errors in UI thread context.
 */
public class ConnectErrorToastRunnable implements Runnable {
    public final MainFragmentCallback owner;
    public final IOException error;

    public ConnectErrorToastRunnable(MainFragmentCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        // The instanceof check also excludes null, so a null error shows nothing.
        if(error instanceof ConnectException) {
            Toast.makeText(owner.fragment.getContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        }
    }
}
