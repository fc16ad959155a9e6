/*
 * Shows a long toast when a page request fails, choosing the message by error type. A connection
 * failure uses the owner's context and the no-connection key. Any other IOException uses the
 * owner's activity and the generic error key. Each key is passed to translate together with an
 * English fallback string.
 */
package app.ui.handlers;

import android.content.Context;
import android.widget.Toast;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class NetworkErrorToastRunnable implements Runnable {
    public final PageResponseCallback2 owner;
    public final IOException error;
    public NetworkErrorToastRunnable(final PageResponseCallback2 _owner, final IOException _error) {
        owner = _owner;
        error = _error;
    }
    @Override
    public void run() {
        Context context;
        String key;
        String fallback;
        if (this.error instanceof ConnectException) {
            context = owner.owner.getContext();
            key = "noConnection";
            fallback = "No Internet Connection";
        } else {
            context = owner.owner.getActivity();
            key = "errorOccurred";
            fallback = "Error Occurred";
        }
        Toast.makeText(context, AppUtils.translate(key, fallback), Toast.LENGTH_LONG).show();
    }
}
