/*
 * Runnable for a failed homework request that puts the HomeworkView, reached through the request
 * callback, into its ErrorLoading state and then reports the failure. A ConnectException becomes a
 * translated toast; other errors show their message when it has text, or code 5012 when it does
 * not.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.HomeworkView;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class HomeworkErrorRunnable implements Runnable {
    public final HomeworkRequestCallback outer;
    public final IOException error;

    public HomeworkErrorRunnable(HomeworkRequestCallback outer, IOException error) {
        this.outer = outer;
        this.error = error;
    }

    @Override
    public void run() {
        outer.view.showState(HomeworkView.LoadState.ErrorLoading);

        if (error instanceof ConnectException) {
            Toast toast = Toast.makeText(outer.view.getBaseContext(), AppUtils.translate("noConnection",
                    "No Internet Connection"), Toast.LENGTH_LONG);
            toast.show();
        } else if (AppUtils.hasText(error.getMessage())) {
            outer.view.showError(error.getMessage());
        } else {
            outer.view.showError("5012");
        }
    }
}
