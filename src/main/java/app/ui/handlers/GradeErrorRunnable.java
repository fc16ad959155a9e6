/*
 * Handles a failed grade request. It puts the holder's list loader into its error view, with the
 * empty view and the list passed alongside, and hides the progress view; all of these come from
 * static getters on the holder. A connection failure shows a translated no-connection toast. Any
 * other error goes to showError with the exception message, or with "5012" when that message has
 * no text.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class GradeErrorRunnable implements Runnable {
    public final GradeResponseCallback owner;
    public final IOException error;
    public GradeErrorRunnable(final GradeResponseCallback _owner, final IOException _error) {
        owner = _owner;
        error = _error;
    }
    @Override
    public void run() {
        ProgressHolder.getListLoader(owner.owner).showFirstOnly(ProgressHolder.getErrorView(owner.owner), ProgressHolder.getEmptyView(owner.owner), ProgressHolder.getListView(owner.owner));
        ProgressHolder.getProgressView(owner.owner).setVisibility(View.INVISIBLE);
        if (error instanceof ConnectException) {
            Toast.makeText(owner.owner.getActivity(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            if (AppUtils.hasText(error.getMessage())) {
                owner.owner.showError(error.getMessage());
            } else {
                owner.owner.showError("5012");
            }
        }
    }
}
