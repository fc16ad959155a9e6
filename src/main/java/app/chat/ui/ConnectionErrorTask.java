package app.chat.ui;

import android.widget.Toast;

import com.velvirex.eduopus.messages.MessagesDialogsActivity;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

/**
 * Shows a connection error message on the UI thread
 */
public class ConnectionErrorTask implements Runnable {

    public final MessagesCallback messagesCallback;
    public final IOException error;

    /**
     * The error must not be null; run reads its type and message.
     */
    public ConnectionErrorTask(MessagesCallback messagesCallback, IOException error) {
        this.messagesCallback = messagesCallback;
        this.error = error;
    }

    /**
     * Runs on the UI thread, so it may touch views and show toasts directly.
     */
    @Override
    public void run() {
        // Loading stops first so the spinner ends whatever message follows.
        messagesCallback.activity.stopLoading();
        // Check if the error was a connection error
        if (error instanceof ConnectException) {
            // Unable to connect to network error
            Toast.makeText(messagesCallback.activity.getBaseContext(),
                    AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
        } else {
            // Not a connection error, show generic
            if (AppUtils.hasText(error.getMessage())) {
                // Include error message
                messagesCallback.activity.showError(error.getMessage());
            } else {
                // No details about error available
                messagesCallback.activity.showError("5012");
            }
        }
    }
}
