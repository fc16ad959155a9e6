/*
 * Handles an IOException from the transport page's request. It switches the page's list loader to
 * the error view, hides the progress view and shows the refresh button. Then it reports the
 * failure: a ConnectException gets a long no-connection toast, and any other exception shows its
 * message or code 5012.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.TransportPage;

import app.navigation.AppUtils;
import d.x.f.ui.FooterListLoader;

import java.io.IOException;
import java.net.ConnectException;

public class TransportErrorTask implements Runnable {
    public final TransportPageHttpCallback holder;
    public final IOException exception;

    public TransportErrorTask(TransportPageHttpCallback holder, IOException exception) {
        this.holder = holder;
        this.exception = exception;
    }

    @Override
    public void run() {
        FooterListLoader loader = TransportPage.getListLoader(this.holder.page);
        // The list view id is read from the page at run time and unboxed, so that Integer must not
        // be null.
        loader.showFirstOnly(this.holder.page.findViewById(R.id.error_view), this.holder.page.findViewById(R.id.empty_view), (ListView) this.holder.page.findViewById(TransportPage.getListViewId(this.holder.page).intValue()));
        TransportPage.getProgressView(this.holder.page).setVisibility(View.INVISIBLE);
        TransportPage.getRefreshButton(this.holder.page).setVisibility(View.VISIBLE);
        // A ConnectException returns after the toast and never calls showError.
        if (this.exception instanceof ConnectException) {
            Toast.makeText(this.holder.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
            return;
        }
        // A message that AppUtils.hasText rejects, such as null, falls back to code 5012.
        this.holder.page.showError(AppUtils.hasText(this.exception.getMessage()) ? this.exception.getMessage() : "5012");
    }
}
