/*
 * Runs on the UI thread when the exams request fails: the footer loader shows the error view, the
 * progress bar is hidden, and the refresh button returns.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ExamsPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

/**
 * Runs on the UI thread after the exams sign-in request fails: error view, refresh back, a toast.
 */
public class ExamsFailureRunnable implements Runnable {
    public final ExamsRequestCallback owner;
    public final IOException error;

    public ExamsFailureRunnable(ExamsRequestCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        ExamsPage.getFooterLoader(owner.page).showFirstOnly(owner.page.findViewById(R.id.error_view),
                owner.page.findViewById(R.id.empty_view),
                (ListView) owner.page.findViewById(ExamsPage.getListViewId(owner.page)));
        ExamsPage.getProgressBar(owner.page).setVisibility(View.INVISIBLE);
        ExamsPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        // A ConnectException gets only a toast; other errors go to showError with their message,
        // or with 5012 when hasText finds none.
        if (error instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else if (AppUtils.hasText(error.getMessage())) {
            owner.page.showError(error.getMessage());
        } else {
            owner.page.showError("5012");
        }
    }
}
