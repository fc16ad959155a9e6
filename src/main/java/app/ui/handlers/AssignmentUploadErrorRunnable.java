/*
 * Restores the assignment upload form after a failed request and reports why, reaching the page
 * through holder.owner.page. It hides the upload progress view, re-enables the submit button,
 * clears its progress with -1 and then picks exactly one message to show.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.AssignmentAddNew;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class AssignmentUploadErrorRunnable implements Runnable {
    public final AssignmentSubmitCallback holder;
    public final IOException error;

    public AssignmentUploadErrorRunnable(AssignmentSubmitCallback holder,
                                         IOException error
    ) {
        this.holder = holder;
        this.error = error;
    }

    @Override
    public void run() {
        AssignmentAddNew.getUploadProgressView(holder.owner.page).setVisibility(View.INVISIBLE);

        AssignmentAddNew.getSubmitButton(holder.owner.page).setEnabled(true);
        AssignmentAddNew.getSubmitButton(holder.owner.page).setProgress(-1);

        // A ConnectException gets only a translated long toast. Any other error whose message has
        // text passes that message to showError, and one with no text falls back to code 5012.
        if (error instanceof ConnectException) {
            Toast.makeText(
                    holder.owner.page.getBaseContext(),
                    AppUtils.translate(
                            "noConnection",
                            "No Internet Connection"
                    ),
                    Toast.LENGTH_LONG
            ).show();
        } else if (AppUtils.hasText(error.getMessage())) {
            holder.owner.page.showError(
                    error.getMessage()
            );
        } else {
            holder.owner.page.showError(
                    "5012"
            );
        }
    }
}
