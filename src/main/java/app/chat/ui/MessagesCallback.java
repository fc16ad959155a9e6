package app.chat.ui;

import com.velvirex.eduopus.messages.MessagesDialogsActivity;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

/**
 * Handles the Messages request callback to UI thread
 */
public class MessagesCallback implements Callback {

    // Request parameters
    public final MessagesDialogsActivity activity;
    public final Integer page;

    /**
     * Initializes the request callback
     * @param activity Activity showing the dialogs
     * @param page Page being requested
     */
    public MessagesCallback(MessagesDialogsActivity activity, Integer page) {
        // Set parameters
        this.activity = activity;
        this.page = page;
    }

    /**
     * Called off the UI thread, so the error is posted to it.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // Network connection error
        activity.runOnUiThread(new ConnectionErrorTask(this, e));
    }

    /**
     * The body is read here, on the callback thread, and stored on the activity for
     * ConversationsLoadTask to parse.
     */
    @Override
    public void onResponse(Call call, Response response) {
        // Get the response or handle error
        try {
            // A failed read returns before any task is posted, so loading is never stopped on this
            // path.
            MessagesDialogsActivity.setResponseBody(activity, response.body().string());
        } catch (Exception e) {
            // Failed to read the response body
            activity.runOnUiThread(() -> activity.showError("5001"));
            return;
        }
        // Handle JSON response
        if (MessagesDialogsActivity.getResponseBody(activity) != null) {
            // Post on UI thread
            activity.runOnUiThread(new ConversationsLoadTask(this, response));
        } else {
            // No server response
            activity.runOnUiThread(() -> activity.showError("5001"));
        }
    }
}
