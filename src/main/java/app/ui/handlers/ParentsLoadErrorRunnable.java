/*
 * Handles a failed parents-page load on the UI thread. It passes the error view, empty view and
 * list to the page's footer loader, hides the loading view and shows the refresh button. It then
 * reports the error: a ConnectException gets a no-connection toast, an exception with message text
 * shows that message, and anything else shows "5012".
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

/**
 * Runnable for handling parents page load error in UI thread context.
 */
public class ParentsLoadErrorRunnable implements Runnable {
    public final ParentsResponseCallback owner;
    public final IOException error;

    public ParentsLoadErrorRunnable(ParentsResponseCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        FooterListLoader footerLoader = ParentsPage.getFooterLoader(owner.page);
        // The list is found through the page's configurable list id rather than a fixed resource
        // id.
        footerLoader.showFirstOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view), (ListView) owner.page.findViewById(ParentsPage.getListId(owner.page)));
        ParentsPage.getLoadingView(owner.page).setVisibility(View.INVISIBLE);
        // The refresh button becomes visible so the load can be retried.
        ParentsPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);

        if(error instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else if(AppUtils.hasText(error.getMessage())) {
            // Prompt Error
            owner.page.showError(error.getMessage());
        } else {
            // Network Error
            owner.page.showError("5012");
        }
    }
}
