/*
 * Shows the failure state on the library page after a network call fails. The list loader switches
 * to the error view, the loading spinner is hidden and the refresh button is shown. Then a toast
 * or an error message is given, depending on the exception. It touches views, so it must run on
 * the UI thread.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.LibraryPage;

import app.navigation.AppUtils;
import d.x.f.ui.FooterListLoader;

import java.io.IOException;
import java.net.ConnectException;

public class LibraryErrorTask implements Runnable {

    public final LibraryResponseCallback owner;
    public final IOException error;

    public LibraryErrorTask(LibraryResponseCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        FooterListLoader adapter = LibraryPage.getAdapter(owner.page);
        adapter.showFirstOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view),
                (ListView) owner.page.findViewById(LibraryPage.getListViewId(owner.page)));
        LibraryPage.getLoader(owner.page).setVisibility(View.INVISIBLE);
        LibraryPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        // A ConnectException gets the translated no-connection toast; any other IOException shows
        // its own message, or code 5012 when AppUtils.hasText rejects that message.
        if (error instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"),
                    Toast.LENGTH_LONG).show();
        } else {
            String error_message = AppUtils.hasText(error.getMessage()) ? error.getMessage() : "5012";
            owner.page.showError(error_message);
        }
    }

}
