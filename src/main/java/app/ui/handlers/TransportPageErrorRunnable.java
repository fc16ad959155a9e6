/*
 * Runnable posted after a failed transport request that restores the page's idle UI and reports
 * the failure. The footer loader shows the error view over the empty view and list, the progress
 * bar is hidden, and the refresh button is shown so the request can be retried.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.TransportPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class TransportPageErrorRunnable implements Runnable {
    public final TransportPageOwner outer;
    public final IOException error;

    public TransportPageErrorRunnable(TransportPageOwner outer, IOException error) {
        this.outer = outer;
        this.error = error;
    }

    @Override
    public void run() {
        TransportPage.getFooterLoader(outer.page)
                .showFirstOnly(outer.page.findViewById(R.id.error_view),
                    outer.page.findViewById(R.id.empty_view),
                    (ListView) outer.page.findViewById(TransportPage.getListViewId(outer.page)));
        TransportPage.getProgressBar(outer.page).setVisibility(View.INVISIBLE);
        TransportPage.getRefreshButton(outer.page).setVisibility(View.VISIBLE);

        // ConnectException shows a translated no-connection toast; other errors show their message
        // when it has text, and the fallback here is code 5010 rather than 5012.
        if (error instanceof ConnectException) {
            Toast toast = Toast.makeText(outer.page.getBaseContext(), AppUtils.translate("noConnection",
                    "No Internet Connection"), Toast.LENGTH_LONG);
            toast.show();
        } else if (AppUtils.hasText(error.getMessage())) {
            outer.page.showError(error.getMessage());
        } else {
            outer.page.showError("5010");
        }
    }
}
