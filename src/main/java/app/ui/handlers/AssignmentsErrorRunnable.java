/*
 * Runs on the UI thread after an assignments request fails with an IOException. It switches the
 * page's list area to its error view, hides the progress view and shows the refresh button. It
 * then reports the failure in a long toast. The page is reached through the callback's own owner,
 * so both links must be set before run is called.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.AssignmentsPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class AssignmentsErrorRunnable implements Runnable {

    public final AssignmentSubmitCallback2 owner;
    public final IOException error;

    public AssignmentsErrorRunnable(AssignmentSubmitCallback2 p, IOException e) {
        this.owner = p;
        this.error = e;
    }

    @Override
    public void run() {
        // The error view is passed first, ahead of the empty view and the list view.
        AssignmentsPage.getListLoader(owner.owner.page)
                .showFirstOnly(
                        owner.owner.page.findViewById(R.id.error_view),
                        owner.owner.page.findViewById(R.id.empty_view),
                        (ListView) owner.owner.page.findViewById(AssignmentsPage.getListViewId(owner.owner.page))
                );
        AssignmentsPage.getProgressView(owner.owner.page).setVisibility(View.INVISIBLE);
        AssignmentsPage.getRefreshButton(owner.owner.page).setVisibility(View.VISIBLE);
        // A refused connection gets the translated no-connection text. Any other error shows the
        // translated error text with its message as the code, for example "Error Occurred - Error
        // Code : timeout". When hasText rejects the message, the code shown is 5012.
        if (error instanceof ConnectException) {
            Toast.makeText(
                    owner.owner.page.getBaseContext(),
                    AppUtils.translate("noConnection", "No Internet Connection"),
                    Toast.LENGTH_LONG
            ).show();
        } else {
            Toast.makeText(
                    owner.owner.page,
                    AppUtils.hasText(error.getMessage()) ?
                            AppUtils.translate("errorOccurred", "Error Occurred")
                                    + " - Error Code : "
                                    + error.getMessage()
                            : AppUtils.translate("errorOccurred", "Error Occurred")
                            + " - Error Code : 5012",
                    Toast.LENGTH_LONG
            ).show();
        }
    }
}
