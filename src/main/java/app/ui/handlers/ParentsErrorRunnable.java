/*
 * Runs on the parents page when loading fails with an IOException and switches the page into its
 * failed state. It passes the error view, empty view and list to the page's FooterListLoader
 * through showFirstOnly. It hides the loading bar and shows the refresh button. A ConnectException
 * then gets a no-connection toast; any other error goes to showError.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ParentsPage;

import app.navigation.AppUtils;
import d.x.f.ui.FooterListLoader;

import java.io.IOException;
import java.net.ConnectException;

public class ParentsErrorRunnable implements Runnable {

    public final ParentsCallback loader;
    public final IOException error;

    public ParentsErrorRunnable(ParentsCallback loader, IOException error) {
        this.loader = loader;
        this.error = error;
    }

    @Override
    public void run() {
        FooterListLoader smartLoader = ParentsPage.getLoader(loader.page);
        View errorView = loader.page.findViewById(R.id.error_view);
        View emptyView = loader.page.findViewById(R.id.empty_view);
        ParentsPage parentsPage = loader.page;
        smartLoader.showFirstOnly(errorView, emptyView, (ListView) parentsPage.findViewById(ParentsPage.getListViewId(parentsPage).intValue()));
        ParentsPage.getLoadingBar(loader.page).setVisibility(View.INVISIBLE);
        ParentsPage.getRefreshButton(loader.page).setVisibility(View.VISIBLE);
        if (error instanceof ConnectException) {
            Toast.makeText(loader.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            ParentsPage parentsPage2 = loader.page;
            // The exception message is shown when AppUtils.hasText accepts it; otherwise code 5010
            // is shown.
            parentsPage2.showError(AppUtils.hasText(error.getMessage()) ? error.getMessage() : "5010");
        }
    }
}
