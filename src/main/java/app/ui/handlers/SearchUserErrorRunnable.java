/*
 * Runnable for a failed user search that resets the search button and reports the error. The
 * button's progress is set to -1 and it is re-enabled so another search can start.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.SearchUserView;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class SearchUserErrorRunnable implements Runnable {
    public final SearchUserHolder outer;
    public final IOException error;

    public SearchUserErrorRunnable(SearchUserHolder outer, IOException error) {
        this.outer = outer;
        this.error = error;
    }

    @Override
    public void run() {
        SearchUserView.getSearchButton(outer.page).setProgress(-1);
        SearchUserView.getSearchButton(outer.page).setEnabled(true);

        // ConnectException shows a translated toast; other errors show their message if it has
        // text, else code 5012.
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
