/*
 * Runs on the UI thread when the events request fails with an IOException: the loader shows the
 * error view in place of the empty view and list, the loading view is hidden, and the refresh
 * button comes back.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.EventsPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

/**
 * Runs on the UI thread after the events list request fails: shows the error view and the reason.
 */
public class EventsPageFailure implements Runnable {
    public final EventsPageCallback owner;
    public final IOException error;

    public EventsPageFailure(EventsPageCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        EventsPage.getLoader(owner.page).showFirstOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view),
                (ListView) owner.page.findViewById(EventsPage.getListViewId(owner.page)));
        EventsPage.getLoadingView(owner.page).setVisibility(View.INVISIBLE);
        EventsPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        // A ConnectException gets only a no-connection toast; any other error goes to showError
        // with its message, or with code 5012 when hasText finds no message.
        if (error instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            owner.page.showError(AppUtils.hasText(error.getMessage()) ? error.getMessage() : "5012");
        }
    }
}
