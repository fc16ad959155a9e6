/*
 * Reports a failed homework request on the UI thread. A connection failure gets a translated "No
 * Internet Connection" toast; other errors go to the page's showError.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.HomeworkView;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class HomeworkErrorRunnable2 implements Runnable {
    public final HomeworkCallback owner;
    public final IOException error;

    public HomeworkErrorRunnable2(HomeworkCallback owner, IOException error) {
        this.owner = owner;
        this.error = error;
    }

    public void run() {
        if (error instanceof ConnectException) {
            Toast.makeText(owner.page.getBaseContext(),
                    AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            // An exception message that has text is shown as it is. Otherwise the fixed code 5010
            // is shown, for example for an IOException with a null message.
            if (AppUtils.hasText(error.getMessage())) {
                owner.page.showError(error.getMessage());
            } else {
                owner.page.showError("5010");
            }
        }
    }
}
