/*
 * Handles a failed sections-page load on the UI thread. It hides the loading view and shows the
 * refresh button, then reports the error. A ConnectException gets a no-connection toast, an
 * exception with message text shows that message, and anything else falls back to "5010".
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.SectionsPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

/**
 * Runnable for handling sections page load error in UI thread context.
 */
public class SectionsLoadErrorRunnable implements Runnable {
    public final SectionsResponseCallback owner;
    public final IOException error;

    public SectionsLoadErrorRunnable(SectionsResponseCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        SectionsPage.getLoadingView(owner.page).setVisibility(View.INVISIBLE);
        // Showing the refresh button lets the load be retried.
        SectionsPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);

        if(error instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else if(AppUtils.hasText(error.getMessage())) {
            // Prompt Error
            owner.page.showError(error.getMessage());
        } else {
            // Reached when the exception has no message text.
            owner.page.showError("5010");
        }
    }
}
