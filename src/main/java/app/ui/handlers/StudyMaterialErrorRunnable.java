/*
 * Handles a failed study-material request on the UI thread. The page's FooterListLoader is given
 * the error, empty and list views. Then the progress view is hidden and the refresh button shown
 * before the error is reported.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.StudyMaterialPage;

import app.navigation.AppUtils;
import d.x.f.ui.FooterListLoader;

import java.io.IOException;
import java.net.ConnectException;

public class StudyMaterialErrorRunnable implements Runnable {
    public final StudyMaterialCallback owner;
    public final IOException error;

    public StudyMaterialErrorRunnable(StudyMaterialCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    public void run() {
        FooterListLoader loader = StudyMaterialPage.getLoader(owner.page);
        View errorView = owner.page.findViewById(R.id.error_view);
        View emptyView = owner.page.findViewById(R.id.empty_view);
        // The list view id comes from the page. findViewById must return a ListView for it, or the
        // cast throws before any later step runs.
        loader.showFirstOnly(errorView, emptyView,
                (ListView) owner.page.findViewById(StudyMaterialPage.getListViewId(owner.page)));
        StudyMaterialPage.getProgressView(owner.page).setVisibility(View.INVISIBLE);
        StudyMaterialPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        if (error instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(),
                    AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            // A message with text is shown as it is; an empty or null message shows code 5012.
            if (AppUtils.hasText(error.getMessage())) {
                owner.page.showError(error.getMessage());
            } else {
                owner.page.showError("5012");
            }
        }
    }
}
