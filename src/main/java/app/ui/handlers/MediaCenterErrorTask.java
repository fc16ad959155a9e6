/*
 * Runs on the UI thread after a failed media center request. It first calls the page's
 * authenticate, then hides the progress view and reports the failure.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.MediaCenterPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class MediaCenterErrorTask implements Runnable {

    public final MediaCenterContainer container;

    public final IOException error;

    public MediaCenterErrorTask(MediaCenterContainer container, IOException error) {

        this.container = container;
        this.error = error;

    }

    public void run() {

        container.page.authenticate();

        MediaCenterPage.getProgressView(container.page).setVisibility(View.INVISIBLE);

        // Connection failures get the translated no-connection toast. Other failures show the
        // exception message when it has text, and code 5012 otherwise.
        if (error instanceof ConnectException) Toast.makeText(

                container.page.getBaseContext(),

                AppUtils.translate("noConnection", "No Internet Connection"),

                Toast.LENGTH_LONG

        ).show();
        else {

            if (AppUtils.hasText(error.getMessage())) container.page.showError(error.getMessage());
            else container.page.showError("5012");

        }

    }

}
