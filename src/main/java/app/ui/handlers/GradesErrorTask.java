/*
 * Runs on the grades page's UI thread after a failed request. It switches the adapter to its error
 * view, hides the loading bar, shows the refresh button and then reports the failure.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.GradesPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class GradesErrorTask implements Runnable {

    public final GradesContainer container;

    public final IOException error;

    public GradesErrorTask(GradesContainer container, IOException error) {

        this.container = container;
        this.error = error;

    }

    public void run() {

        // The three views are looked up by id on each call; the list view id comes from the page
        // rather than a fixed resource.
        GradesPage.getGradesAdapter(container.page).showFirstOnly(
                container.page.findViewById(R.id.error_view),
                container.page.findViewById(R.id.empty_view),
                (ListView) container.page.findViewById(GradesPage.getListViewId(container.page))
        );

        GradesPage.getLoadingBar(container.page).setVisibility(View.INVISIBLE);
        GradesPage.getRefreshButton(container.page).setVisibility(View.VISIBLE);

        // A ConnectException gets the translated no-connection toast. Other IOExceptions show
        // their own message through showError when it has text, and code 5010 otherwise.
        if (error instanceof ConnectException) Toast.makeText(

                container.page.getBaseContext(),

                AppUtils.translate("noConnection", "No Internet Connection"),

                Toast.LENGTH_LONG

        ).show();
        else {

            if (AppUtils.hasText(error.getMessage())) container.page.showError(error.getMessage());
            else container.page.showError("5010");

        }

    }

}
