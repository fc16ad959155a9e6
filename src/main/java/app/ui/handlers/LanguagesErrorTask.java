/*
 * Tells the user with a long toast on the page's base context that the language request failed. A
 * refused connection reads as no connection, and every other IOException reads as a general error.
 */
package app.ui.handlers;

import android.widget.Toast;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

/**
 * Runs on the UI thread when saving the chosen language fails before any answer arrives.
 */
public class LanguagesErrorTask implements Runnable {
    public final LanguagesCallback owner;
    public final IOException error;

    public LanguagesErrorTask(LanguagesCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        String message = this.error instanceof ConnectException
                ? AppUtils.translate("noConnection", "No Internet Connection")
                : AppUtils.translate("errorOccurred", "Error Occurred");
        Toast.makeText(this.owner.page.getBaseContext(), message, Toast.LENGTH_LONG).show();
    }
}
