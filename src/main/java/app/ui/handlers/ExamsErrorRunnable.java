/*
 * Runnable posted after a failed exams request that returns the page to an idle state and reports
 * the failure. The footer loader shows the error view in place of the empty view and list, the
 * progress bar is hidden, and the refresh button reappears so the user can try again.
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

public class ExamsErrorRunnable implements Runnable {
    public final ExamsHolder outer;
    public final IOException error;

    public ExamsErrorRunnable(ExamsHolder outer, IOException error) {
        this.outer = outer;
        this.error = error;
    }

    @Override
    public void run() {
        ExamsPage.getFooterLoader(outer.page)
                .showFirstOnly(outer.page.findViewById(R.id.error_view),
                    outer.page.findViewById(R.id.empty_view),
                    (ListView) outer.page.findViewById(ExamsPage.getListViewId(outer.page)));
        ExamsPage.getProgressBar(outer.page).setVisibility(View.INVISIBLE);
        ExamsPage.getRefreshButton(outer.page).setVisibility(View.VISIBLE);

        // A ConnectException gets a translated no-connection toast; any other error shows its own
        // message when that message has text, and falls back to code 5012 otherwise.
        if (error instanceof ConnectException) {
            Toast toast = Toast.makeText(outer.page.getBaseContext(), AppUtils.translate("noConnection",
                    "No Internet Connection"), Toast.LENGTH_LONG);
            toast.show();
        } else if (AppUtils.hasText(error.getMessage())) {
            outer.page.showError(error.getMessage());
        } else {
            outer.page.showError("5012");
        }
    }
}
