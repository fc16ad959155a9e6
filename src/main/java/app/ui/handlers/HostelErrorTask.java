/*
 * Runs on the hostel page's UI thread after a failed request. The list helper shows its error
 * view, the loader is hidden, the refresh button reappears and the failure is reported.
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

public class HostelErrorTask implements Runnable {

    public final HostelContainer container;

    public final IOException error;

    public HostelErrorTask(HostelContainer container, IOException error) {

        this.container = container;
        this.error = error;

    }

    public void run() {

        // Views are found by id at each call, with the list view id taken from the page.
        HostelPage.getListHelper(container.page).showFirstOnly(
                container.page.findViewById(R.id.error_view),
                container.page.findViewById(R.id.empty_view),
                (ListView) container.page.findViewById(HostelPage.getListViewId(container.page))
        );

        HostelPage.getLoader(container.page).setVisibility(View.INVISIBLE);
        HostelPage.getRefreshButton(container.page).setVisibility(View.VISIBLE);

        // Connection failures get the translated no-connection toast. Any other IOException shows
        // its message via showError when the message has text, and code 5012 otherwise.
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
