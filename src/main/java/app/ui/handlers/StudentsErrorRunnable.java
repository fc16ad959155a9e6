/*
 * Handles a failed students list load on the UI thread. It asks the list loader to show the error
 * view first, with the empty view and the list found by the page's stored view id. It hides the
 * loading view and shows the refresh button. It then reports the failure as a toast or an error
 * code.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.StudentsPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class StudentsErrorRunnable implements Runnable {
    public final StudentsLoadCallback2 loader;
    public final IOException error;

    public StudentsErrorRunnable(StudentsLoadCallback2 loader, IOException e) {
        this.loader = loader;
        this.error = e;
    }
    @Override
    public void run() {
        // The list is looked up by the id held on the page; that Integer is unboxed here, so it
        // must be non-null.
        StudentsPage.getListLoader(this.loader.page).showFirstOnly(this.loader.page.findViewById(R.id.error_view), this.loader.page.findViewById(R.id.empty_view), (ListView) this.loader.page.findViewById(StudentsPage.getListViewId(this.loader.page).intValue()));
        StudentsPage.getLoadingView(this.loader.page).setVisibility(View.INVISIBLE);
        StudentsPage.getRefreshButton(this.loader.page).setVisibility(View.VISIBLE);
        // A ConnectException shows only the toast. Other errors show their message as the code, or
        // 5012 when the message has no text.
        if (this.error instanceof ConnectException) {
            Toast.makeText(this.loader.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
            return;
        }
        if (AppUtils.hasText(this.error.getMessage())) {
            this.loader.page.showErrorCode(this.error.getMessage());
        } else {
            this.loader.page.showErrorCode("5012");
        }
    }
}
