/*
 * Reacts to a failed institute lookup request by resetting the submit button on InitializationPage
 * and then reporting the failure as a long toast. The button is first re-enabled, its progress is
 * set to -1 and it is relabelled with the translated "submit" text, so every error path leaves it
 * ready for another attempt.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.InitializationPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

public class InitializationFailureRunnable implements Runnable {

    public final InitializationCallback holder;
    public final IOException error;

    public InitializationFailureRunnable(InitializationCallback holder, IOException error) {
        this.holder = holder;
        this.error = error;
    }

    @Override
    public void run() {
        InitializationPage.getSubmitButton(holder.page).setEnabled(true);
        InitializationPage.getSubmitButton(holder.page).setProgress(-1);
        InitializationPage.getSubmitButton(holder.page).setText(
                AppUtils.translate(
                        holder.page.getBaseContext(),
                        "submit",
                        "Submit"
                )
        );
        if (error instanceof ConnectException) {
            // For a ConnectException, the label just set is overwritten with the no-connection
            // text. The same text is also shown as a long toast, so the button keeps saying it
            // until it is next relabelled.
            InitializationPage.getSubmitButton(holder.page).setText(
                    AppUtils.translate(
                            "noConnection",
                            "No Internet Connection"
                    )
            );
            Toast.makeText(
                    holder.page,
                    AppUtils.translate(
                            "noConnection",
                            "No Internet Connection"
                    ),
                    Toast.LENGTH_LONG
            ).show();
        } else if (AppUtils.hasText(error.getMessage())) {
            Toast.makeText(
                    holder.page,
                    error.getMessage(),
                    Toast.LENGTH_LONG
            ).show();
        } else {
            // When the error has no message text, the toast falls back to the fixed code 5010.
            Toast.makeText(
                    holder.page,
                    "Error Institute ID 5010",
                    Toast.LENGTH_LONG
            ).show();
        }

    }

}
