/*
 * Shows a failed classes load whose cause is an IOException. It swaps the list area to the error
 * view, hides the spinner, shows the refresh button and reports the failure.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ClassesPage;

import app.navigation.AppUtils;
import d.x.f.ui.FooterListLoader;

import java.io.IOException;
import java.net.ConnectException;

public class ClassesErrorHandler implements Runnable {
    public final ClassesPageHttpCallback page;
    public final IOException error;

    public ClassesErrorHandler(ClassesPageHttpCallback page, IOException error) {
        this.page = page;
        this.error = error;
    }

    @Override
    public void run() {
        // The page field is the HTTP callback, so the activity is reached through page.page.
        FooterListLoader adapter = ClassesPage.getListAdapter(this.page.page);
        View emptyView = this.page.page.findViewById(R.id.empty_view);
        View errorView = this.page.page.findViewById(R.id.error_view);
        ClassesPage classesPage = this.page.page;
        adapter.showFirstOnly(errorView, emptyView, (ListView) classesPage.findViewById(ClassesPage.getListViewId(classesPage)));

        ClassesPage.getProgressBar(this.page.page).setVisibility(View.INVISIBLE);
        ClassesPage.getRefreshButton(this.page.page).setVisibility(View.VISIBLE);
        // A ConnectException gets a translated no-connection toast. Any other error shows its own
        // message, or code "5010" when the message has no text.
        if (this.error instanceof ConnectException) {
            Toast.makeText(this.page.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else if (AppUtils.hasText(error.getMessage())) {
            this.page.page.showError(this.error.getMessage());
        } else {
            this.page.page.showError("5010");
        }
    }
}
