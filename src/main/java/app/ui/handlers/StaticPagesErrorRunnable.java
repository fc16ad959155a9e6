/*
 * Handles a failed static-pages request on the UI thread. It resets the page's list state through
 * its FooterListLoader, hides the progress view and shows the refresh button. It then reports the
 * error as a toast or through showError.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.StaticPagesPage;

import app.navigation.AppUtils;
import d.x.f.ui.FooterListLoader;

import java.io.IOException;
import java.net.ConnectException;

public class StaticPagesErrorRunnable implements Runnable {
    public final StaticPagesCallback owner;
    public final IOException error;

    public StaticPagesErrorRunnable(StaticPagesCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    public void run() {
        FooterListLoader loader = StaticPagesPage.getLoader(owner.page);
        View errorView = owner.page.findViewById(R.id.error_view);
        View emptyView = owner.page.findViewById(R.id.empty_view);
        // The loader gets the error view first, ahead of the empty view and the list found by the
        // page's list view id. That id must resolve to a ListView, or the cast throws.
        loader.showFirstOnly(errorView, emptyView,
                (ListView) owner.page.findViewById(StaticPagesPage.getListViewId(owner.page)));
        // Only after the loader call does the progress view become invisible and the refresh
        // button visible.
        StaticPagesPage.getProgressView(owner.page).setVisibility(View.INVISIBLE);
        StaticPagesPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        if (error instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(),
                    AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            // With no message text, the fixed code 5010 is shown.
            if (AppUtils.hasText(error.getMessage())) {
                owner.page.showError(error.getMessage());
            } else {
                owner.page.showError("5010");
            }
        }
    }
}
