/*
 * Runnable posted after a failed online-exams request that resets the page and reports the error.
 * The footer loader switches to the error view, hiding the empty view and the list, while the
 * progress bar disappears and the refresh button becomes visible again for a retry.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.OnlineExamsPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class OnlineExamsErrorRunnable implements Runnable {
    public final OnlineExamsHolder outer;
    public final IOException error;

    public OnlineExamsErrorRunnable(OnlineExamsHolder outer, IOException error) {
        this.outer = outer;
        this.error = error;
    }

    @Override
    public void run() {
        OnlineExamsPage.getFooterLoader(outer.page)
                .showFirstOnly(outer.page.findViewById(R.id.error_view),
                    outer.page.findViewById(R.id.empty_view),
                    (ListView) outer.page.findViewById(OnlineExamsPage.getListViewId(outer.page)));
        OnlineExamsPage.getProgressBar(outer.page).setVisibility(View.INVISIBLE);
        OnlineExamsPage.getRefreshButton(outer.page).setVisibility(View.VISIBLE);

        // No connection gives a translated toast; otherwise the exception message is shown if
        // AppUtils.hasText accepts it, else the fixed code 5012.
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
