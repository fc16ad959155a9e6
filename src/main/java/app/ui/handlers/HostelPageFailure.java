/*
 * Runs on the UI thread after the hostel page's repeated sign-in request fails with an
 * IOException. It swaps the list for the error view, hides the loader, brings back the refresh
 * button, and then reports the cause.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.HostelPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

/**
 * The hostel page's sign-in again failed: shows the error view and tells why.
 */
public class HostelPageFailure implements Runnable {
    public final HostelPageCallback request;
    public final IOException error;

    public HostelPageFailure(HostelPageCallback request, IOException error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public void run() {
        // The error view is passed first, ahead of the empty view and the list.
        HostelPage.getListHelper(request.page).showFirstOnly(request.page.findViewById(R.id.error_view),
                request.page.findViewById(R.id.empty_view),
                (ListView) request.page.findViewById(HostelPage.getListViewId(request.page)));
        HostelPage.getLoader(request.page).setVisibility(View.INVISIBLE);
        HostelPage.getRefreshButton(request.page).setVisibility(View.VISIBLE);
        // A refused connection gets the translated no-connection toast. Any other failure shows
        // its own message, or code 5010 when that message has no text.
        if (error instanceof ConnectException) {
            Toast.makeText(request.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            request.page.showError(AppUtils.hasText(error.getMessage()) ? error.getMessage() : "5010");
        }
    }
}
