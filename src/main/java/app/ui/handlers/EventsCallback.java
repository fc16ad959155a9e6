/*
 * Receives the OkHttp result for the events page. On failure it switches the page to its error
 * state and shows a message. On success it reads the body text, stores it on the page and posts
 * EventsLoadRunnable, which parses that stored text. Both paths hop to the UI thread before
 * touching views.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.EventsViewPage;

import app.navigation.AppUtils;

import java.io.IOException;
import java.net.ConnectException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback for events page response.
 */
public class EventsCallback implements Callback {
    public final EventsViewPage page;

    public EventsCallback(EventsViewPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {

        // OkHttp delivers this off the UI thread, so the state change and toast are posted to it.
        page.runOnUiThread(() -> {

            page.showState(EventsViewPage.PageState.ErrorLoading);

            // A ConnectException gets the no-connection toast, another exception with message text
            // shows that message, and anything else shows "5012".
            if(e instanceof ConnectException) {
                Toast.makeText(page.getBaseContext(), AppUtils.translate("noConnection", "No Internet Connection"), Toast.LENGTH_LONG).show();
            } else if(AppUtils.hasText(e.getMessage())) {
                // Prompt Error
                page.showError(e.getMessage());
            } else {
                // Network Error
                page.showError("5012");
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body can be read only once, so its text is kept on the page for
            // EventsLoadRunnable rather than read again from response.
            EventsViewPage.setPageUrl(page, response.body().string());

        } catch (Exception e) {
            // This runs on the network thread, so showError is posted to the UI thread.
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }

        // The runnable is posted only when stored text exists; otherwise "5001" is shown.
        if (EventsViewPage.getPageUrl(page) != null) {

            page.runOnUiThread(new EventsLoadRunnable(this, response));

        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }
    }
}
