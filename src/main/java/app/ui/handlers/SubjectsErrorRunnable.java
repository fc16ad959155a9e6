/*
 * Updates the subjects page after a failed load. The footer list loader shows only the error view,
 * the loading view is hidden and the refresh button is shown so a retry is possible, and then a
 * message explains the failure.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.SubjectsPage;

import app.navigation.AppUtils;
import d.x.f.ui.FooterListLoader;

import java.io.IOException;
import java.net.ConnectException;

public class SubjectsErrorRunnable implements Runnable {
    public final SubjectsCallback holder;
    public final IOException error;

    public SubjectsErrorRunnable(SubjectsCallback holder, IOException error) {
        this.holder = holder;
        this.error = error;
    }

    @Override
    public void run() {

        /* ListLoader gets Disabled or Hidden and Error Message shown */
        FooterListLoader listLoader = SubjectsPage.getListLoader(holder.page);
        // The error view is passed first, followed by the empty view and the list; the list is
        // found by the page's own list view id.
        listLoader.showFirstOnly(
                holder.page.findViewById(R.id.error_view),
                holder.page.findViewById(R.id.empty_view),
                (ListView) holder.page.findViewById(SubjectsPage.getListViewId(holder.page))
        );
        SubjectsPage.getLoadingView(holder.page).setVisibility(View.INVISIBLE);

        SubjectsPage.getRefreshButton(holder.page).setVisibility(View.VISIBLE);


        // A ConnectException gets only a translated toast. Other errors go through showError with
        // their message, or with 5010 when the message has no text.
        if (error instanceof ConnectException) {
            /* Inform that there is no internet connection available */
            Toast.makeText(
                    holder.page.getBaseContext(),
                    AppUtils.translate(
                            "noConnection",
                            "No Internet Connection"
                    ),
                    Toast.LENGTH_LONG
            ).show();
        } else {
            /* Display Failure-Error Message */
            final String errorCode;
            if (AppUtils.hasText(
                   error.getMessage()
            )) {
                errorCode = error.getMessage();
            } else {
                errorCode = "5010";
            }
            holder.page.showError(errorCode);
        }

    }

}
