/*
 * Shows a failed study material request on the UI thread. The loader switches the error, empty and
 * list views, the loading bar is hidden, and the refresh button is shown so the user can retry.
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

public class StudyMaterialErrorTask implements Runnable {

    public final StudyMaterialCallback owner;
    public final IOException error;

    public StudyMaterialErrorTask(StudyMaterialCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        FooterListLoader loader = StudyMaterialPage.getLoader(owner.page);
        loader.showFirstOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view),
                (ListView) owner.page.findViewById(StudyMaterialPage.getListViewId(owner.page)));
        StudyMaterialPage.getLoadingBar(owner.page).setVisibility(View.INVISIBLE);
        StudyMaterialPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        // A ConnectException gets a translated no-connection toast. Other errors show their
        // message, or code 5010 when the message has no text.
        if (error instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            if (AppUtils.hasText(error.getMessage())) {
                owner.page.showError(error.getMessage());
            } else {
                owner.page.showError("5010");
            }
        }
    }

}
