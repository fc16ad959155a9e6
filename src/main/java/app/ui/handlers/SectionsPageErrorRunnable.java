/*
 * Runs on the UI thread after the sections request fails with an I/O error. It hides the loading
 * view and shows the refresh button, then reports the cause: a translated toast for a
 * ConnectException, otherwise showError with the exception's message, or 5012 when that message
 * has no text.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.SectionsPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

/**
 * The sections request failed: stops the spinner and tells why.
 */
public class SectionsPageErrorRunnable implements Runnable {
    public final SectionsLoadCallback owner;
    public final IOException error;

    public SectionsPageErrorRunnable(SectionsLoadCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        SectionsPage.getLoadingView(owner.page).setVisibility(View.INVISIBLE);
        SectionsPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        if (error instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            owner.page.showError(AppUtils.hasText(error.getMessage()) ? error.getMessage() : "5012");
        }
    }
}
