/*
 * Handles a failed library list request by returning the page to its idle controls and telling the
 * user why. It asks the list loader to show only the first of the error, empty and list views,
 * hides the loading view and reveals the refresh button.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.LibraryPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

// server request failure handler - runnable
public class LibraryErrorTask2 implements Runnable {

    // listener instance
    public final LibraryResponseCallback2 owner;

    // listener parameter
    public final IOException error;

    // listener constructor
    public LibraryErrorTask2 (LibraryResponseCallback2 owner, final IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        LibraryPage.getListLoader(owner.page).showFirstOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view),
                (ListView) owner.page.findViewById(LibraryPage.getListViewId(owner.page)));
        LibraryPage.getLoadingView(owner.page).setVisibility(View.INVISIBLE);
        LibraryPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        // A ConnectException gets a translated no-connection toast. Any other IOException shows
        // its own message, or code 5010 when the message has no text.
        if (error instanceof ConnectException) {
            // Handle Host Connection Errors
            Toast.makeText(owner.page.getBaseContext(),
                    AppUtils.translate("noConnection", "No Internet Connection"),
                    Toast.LENGTH_LONG).show();
        } else {
            // show the error message if present, else the error code
            if (AppUtils.hasText(error.getMessage())) {
                owner.page.showError(error.getMessage());
            } else {
                owner.page.showError("5010");
            }
        }
    }
}
