/*
 * Puts the due-payments page into its error state after a failed request, run on the UI thread
 * with the IOException from the callback. The list loader's showFirstOnly receives the error view,
 * the empty view and the page's list view, which is found by the id from getListViewId. The
 * loading view is then hidden and the refresh button shown so the user can retry.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.DuePaymentsPage;

import app.navigation.AppUtils;
import d.x.f.ui.FooterListLoader;

import java.io.IOException;
import java.net.ConnectException;

public class DuePaymentsErrorTask2 implements Runnable {
    public final DuePaymentsCallback owner;
    public final IOException error;

    public DuePaymentsErrorTask2(DuePaymentsCallback callback, IOException error) {
        this.owner = callback;
        this.error = error;
    }

    @Override
    public void run() {
        FooterListLoader adapter = DuePaymentsPage.getListLoader(owner.page);
        View mErrorView = owner.page.findViewById(R.id.error_view);
        View mEmptyView = this.owner.page.findViewById(R.id.empty_view);
        DuePaymentsPage page = this.owner.page;
        DuePaymentsPage page1 = this.owner.page;
        adapter.showFirstOnly(mErrorView, mEmptyView, (ListView) page.findViewById(DuePaymentsPage.getListViewId(page1).intValue()));
        DuePaymentsPage.getLoadingView(this.owner.page).setVisibility(View.INVISIBLE);
        DuePaymentsPage.getRefreshButton(this.owner.page).setVisibility(View.VISIBLE);

        // A ConnectException only shows a toast. Other errors go to showError with the exception's
        // message, or with code "5010" when the message has no text.
        if (this.error instanceof ConnectException) {
            Toast.makeText(this.owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            DuePaymentsPage dueActivity;
            String code;

            if (AppUtils.hasText(this.error.getMessage())) {
                dueActivity = this.owner.page;
                code = this.error.getMessage();
            } else {
                dueActivity = this.owner.page;
                code = "5010";
            }
            dueActivity.showError(code);
        }
    }
}
