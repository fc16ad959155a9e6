/*
 * Reports a failed search-user request on the UI thread through the SearchUserView reached via
 * owner.owner.holder.view. A connection failure gets a translated toast.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.SearchUserView;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class SearchUserErrorRunnable2 implements Runnable {
    public final SearchUserCallback owner;
    public final IOException error;

    public SearchUserErrorRunnable2(SearchUserCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    public void run() {
        if (error instanceof ConnectException) {
            Toast.makeText(owner.owner.holder.view.getBaseContext(),
                    AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            // Other errors show their message when it has text, else code 5012. For example, a
            // SocketTimeoutException with an empty message shows 5012.
            if (AppUtils.hasText(error.getMessage())) {
                owner.owner.holder.view.showError(error.getMessage());
            } else {
                owner.owner.holder.view.showError("5012");
            }
        }
    }
}
