/*
 * Runs on the UI thread after a report load fails. It asks the page's state loader to show the
 * error view first, ahead of the empty and list views, and hides the progress bar. It then reports
 * the failure as either a no-connection toast or an error code.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class DataErrorRunnable implements Runnable {
    public final IOException error;
    public final ReportLoadCallback loader;

    public DataErrorRunnable(ReportLoadCallback loader, IOException e) {
        this.loader = loader;
        this.error = e;
    }
    @Override
    public void run() {
        DataPage.getStateLoader(this.loader.page).showFirstOnly(DataPage.getErrorView(this.loader.page), DataPage.getEmptyView(this.loader.page), DataPage.getListView(this.loader.page));
        DataPage.getProgressBar(this.loader.page).setVisibility(View.INVISIBLE);
        // A ConnectException ends handling with the toast, so no error code is shown for it.
        if (this.error instanceof ConnectException) {
            Toast.makeText(this.loader.page.getActivity(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
            return;
        }
        // Any other IOException shows its own message as the code when AppUtils.hasText accepts
        // it; otherwise the fixed code 5012 is used.
        if (AppUtils.hasText(this.error.getMessage())) {
            this.loader.page.showErrorCode(this.error.getMessage());
        } else {
            this.loader.page.showErrorCode("5012");
        }
    }
}
