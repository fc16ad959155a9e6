/*
 * Only one of owner and loginOwner is non-null, set by the constructor used, and run picks its
 * path by checking loginOwner. Both paths reset the page the same way and differ in the page
 * getters they call and in the fallback error code.
 */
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
 * error code. The list request (HomeworkResponseCallback3) and the re-login request
 * (HomeworkResponseCallback) each build it with their own constructor.
 */
public class HomeworkErrorRunnable3 implements Runnable {

    /**
     * Set only by the list-request constructor; null when the error comes from the re-login
     * request.
     */
    public final HomeworkResponseCallback3 owner;
    public final HomeworkResponseCallback loginOwner;
    public final IOException error;

    public HomeworkErrorRunnable3(HomeworkResponseCallback3 p, IOException e) {
        this.owner = p;
        this.loginOwner = null;
        this.error = e;
    }

    public HomeworkErrorRunnable3(HomeworkResponseCallback homeworkResponseCallback, IOException iOException) {
        this.owner = null;
        this.loginOwner = homeworkResponseCallback;
        this.error = iOException;
    }

    @Override
    public void run() {
        // The login path returns early because owner is null in that case and the code below would
        // dereference it.
        if (loginOwner != null) {
            runLoginFailure(loginOwner);
            return;
        }
        HomeworkPage.getListLoader(owner.page)
                .showFirstOnly(
                        owner.page.findViewById(R.id.error_view),
                        owner.page.findViewById(R.id.empty_view),
                        (ListView) owner.page.findViewById(HomeworkPage.getListViewId(owner.page))
                );
        HomeworkPage.getProgressView(owner.page).setVisibility(View.INVISIBLE);
        HomeworkPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        // Refused connections get a toast. Other errors go to the page's showError with the
        // exception message, or with 5012 when the message has no text.
        if (error instanceof ConnectException) {
            final Toast toast = Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG);
            toast.show();
        } else {
            owner.page.showError(
                    AppUtils.hasText(error.getMessage()) ?
                            error.getMessage()
                            : "5012"
            );
        }
    }

    /**
     * The parameter shadows the owner field, so owner.page here is the login callback's page. The
     * reset goes through getListAdapter and getProgressBar. A missing message falls back to 5010
     * rather than 5012, which keeps the re-login failure apart from the list failure.
     */
    public void runLoginFailure(HomeworkResponseCallback owner) {
        HomeworkPage.getListAdapter(owner.page).showFirstOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view),
                (ListView) owner.page.findViewById(HomeworkPage.getListViewId(owner.page)));
        HomeworkPage.getProgressBar(owner.page).setVisibility(View.INVISIBLE);
        HomeworkPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        if ((error) instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            if (AppUtils.hasText(error.getMessage()))
                owner.page.showError(error.getMessage());
            else owner.page.showError("5010");
        }
    }
}
