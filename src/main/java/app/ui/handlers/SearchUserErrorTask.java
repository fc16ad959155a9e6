/*
 * Handles an I/O failure of the user search on the UI thread. It resets and re-enables the search
 * button, then reports the cause: a ConnectException gives a translated no-connection toast, and
 * any other error goes to page.showError with its message, or with 5012 when the message has no
 * text.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.SearchUserView;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

/**
 * UI-thread handler for a failed re-login of the user search (SearchUserResponseCallback).
 */
public class SearchUserErrorTask implements Runnable {
    public final SearchUserResponseCallback owner;
    public final IOException error;

    public SearchUserErrorTask(SearchUserResponseCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        // The button is reset before the report, so the search can be started again whichever
        // branch runs.
        SearchUserView.getSearchButton(owner.page).setProgress(-1);
        SearchUserView.getSearchButton(owner.page).setEnabled(true);
        if (error instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            owner.page.showError(AppUtils.hasText(error.getMessage()) ? error.getMessage() : "5012");
        }
    }
}
