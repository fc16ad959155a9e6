/*
 * Runs on the classes page after its request fails. It switches the error, empty and list views
 * through showFirstOnly, hides the progress bar and shows the refresh button, then reports the
 * cause.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ClassesPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class ClassesFailureRunnable implements Runnable {
    public final ClassesLoadCallback2 owner;
    public final IOException error;

    public ClassesFailureRunnable(ClassesLoadCallback2 received0, IOException received1) {
        this.owner = received0;
        this.error = received1;
    }

    @Override
    public void run() {
        ClassesPage.getListAdapter(owner.page).showFirstOnly(owner.page.findViewById(R.id.error_view),
                owner.page.findViewById(R.id.empty_view),
                (ListView) owner.page.findViewById(ClassesPage.getListViewId(owner.page)));

        ClassesPage.getProgressBar(owner.page).setVisibility(View.INVISIBLE);
        ClassesPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        // A ConnectException gets the no-connection toast. Other errors show their own message
        // through showError, or code 5012 when that message has no text.
        if (error instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            if (AppUtils.hasText(error.getMessage()))
                owner.page.showError(error.getMessage());
            else owner.page.showError("5012");
        }
    }

}
