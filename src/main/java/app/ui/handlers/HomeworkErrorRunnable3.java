package app.ui.handlers;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.HomeworkPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

/**
 * UI-thread handler for a failed homework request; it shows the error view, then a toast or an
 * error code.
 */
public class HomeworkErrorRunnable3 implements Runnable {

    public final HomeworkResponseCallback3 owner;
    public final IOException error;

    public HomeworkErrorRunnable3(HomeworkResponseCallback3 p, IOException e) {
        this.owner = p;
        this.error = e;
    }

    @Override
    public void run() {
        HomeworkPage.getListLoader(owner.page)
                .showFirstOnly(
                        owner.page.findViewById(R.id.error_view),
                        owner.page.findViewById(R.id.empty_view),
                        (ListView) owner.page.findViewById(HomeworkPage.getListViewId(owner.page))
                );
        HomeworkPage.getProgressView(owner.page).setVisibility(View.INVISIBLE);
        HomeworkPage.getContentView(owner.page).setVisibility(View.VISIBLE);
        // A failed connection shows a toast and skips the error code.
        if (error instanceof ConnectException) {
            final Toast toast = Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG);
            toast.show();
        } else {
            // Messages that are not recognised error codes are reported as 5012.
            owner.page.showError(
                    AppUtils.hasText(error.getMessage()) ?
                            error.getMessage()
                            : "5012"
            );
        }
    }
}
