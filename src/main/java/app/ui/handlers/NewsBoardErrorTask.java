/*
 * Runnable that puts the news board into its error state after a failed load. The footer loader
 * switches to the error view, the progress view is hidden and the refresh button is shown, and
 * then the error is reported to the user.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.NewsBoardPage;
import app.navigation.AppUtils;
import d.x.f.ui.FooterListLoader;

import java.io.IOException;
import java.net.ConnectException;

public class NewsBoardErrorTask implements Runnable {
    public final NewsBoardLoader host;
    public final IOException error;

    public NewsBoardErrorTask(NewsBoardLoader host, IOException error) {
        this.host = host;
        this.error = error;
    }

    @Override
    public void run() {
        FooterListLoader footerListLoader = NewsBoardPage.getFooterLoader(host.page);
        // The views are passed in the order error, empty, list. This is the first-view variant,
        // while the load task uses the second-view variant when the news list is empty.
        footerListLoader.showFirstOnly(host.page.findViewById(R.id.error_view),
                host.page.findViewById(R.id.empty_view), (ListView) host.page.findViewById(NewsBoardPage.getListViewId(host.page)));

        NewsBoardPage.getProgressView(host.page).setVisibility(View.INVISIBLE);
        NewsBoardPage.getRefreshButton(host.page).setVisibility(View.VISIBLE);

        // A connection failure gets a toast. Other errors show their own message through the page
        // when it has text; otherwise the page shows the code "5012".
        if (error instanceof ConnectException) {
            Toast.makeText(host.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else if (AppUtils.hasText(error.getMessage())) {
            host.page.showError(error.getMessage());
        } else {
            host.page.showError("5012");
        }
    }
}
