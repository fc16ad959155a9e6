/*
 * Runs on the UI thread after a grades request fails. It makes the error view the one shown, hides
 * the loading bar, puts the refresh button back and reports the failure to the user.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.GradesPage;

import app.navigation.AppUtils;
import d.x.f.ui.FooterListLoader;

import java.io.IOException;
import java.net.ConnectException;

public class GradesErrorRunnable implements Runnable {

    public final GradesResponseCallback controller;
    public final IOException error;

    /**
     * Grades page failure callback
     * @param controller attach error callback to
     *                   Grades page response callback
     * @param error exception thrown while trying to reload grades data
     */
    public GradesErrorRunnable(GradesResponseCallback controller, IOException error) {
        this.controller = controller;
        this.error = error;
    }

    @Override
    public void run() {
        FooterListLoader adapter = GradesPage.getGradesAdapter(controller.page);
        View errorView = controller.page.findViewById(R.id.error_view);
        View emptyView = controller.page.findViewById(R.id.empty_view);
        ListView listView = controller
                .page.findViewById(GradesPage.getListViewId(controller.page));
        // The error view is passed first, ahead of the empty view and the list; all three are
        // looked up from the page each time this runs.
        adapter.showFirstOnly(errorView, emptyView, listView);
        GradesPage.getLoadingBar(controller.page).setVisibility(View.INVISIBLE);
        GradesPage.getRefreshButton(controller.page).setVisibility(View.VISIBLE);
        // A refused connection shows only a toast through the page's base context. Other errors go
        // to showError with the exception message, or the code "5012" when AppUtils.hasText finds
        // none.
        if (error instanceof ConnectException) {
            Toast.makeText(controller.page.getBaseContext(),
                    AppUtils.translate("noConnection", "No Internet Connection"),
                    Toast.LENGTH_LONG).show();
        }else{
            if(AppUtils.hasText(error.getMessage())){
                controller.page.showError(error.getMessage());
            }else{
                controller.page.showError("5012");
            }
        }
    }
}
