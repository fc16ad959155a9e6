/*
 * Handles the events response on the UI thread, where EventsLoadCallback posts it. On a successful
 * status it parses the body stored on EventsPage, saves the "token" field and reloads the page;
 * otherwise it shows an error code. The body text is read from EventsPage rather than from the
 * Response, so the stored JSON must be set before this task runs.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.EventsPage;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.Response;

public class EventsFetchTask implements Runnable {

    public final EventsLoadCallback callback;
    public final Response response;

    public EventsFetchTask(EventsLoadCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {

        try {

            if (response.isSuccessful()) {

                JsonObject jObject = null;
                JsonParser jParser = new JsonParser();
                try {
                    jObject = jParser.parse(
                            EventsPage.getResponseJson(callback.page)
                    ).getAsJsonObject();
                } catch (Exception error) {
                    // A parse failure shows 5001 here and leaves jObject null, so control also
                    // reaches the null branch below, which shows 5001 as well.
                    callback.page.showError("5001");
                }

                if (jObject != null) {

                    String statusVal = JsonUtils.getString(
                            jObject,
                            "token"
                    );
                    // A token of one character or fewer counts as missing. For example, "a" has
                    // length 1 and leads to error 5011, while a two-character token is saved.
                    if (statusVal != null && statusVal.length() > 1) {

                        /* Save the received token */
                        String token = JsonUtils.getString(
                                jObject,
                                "token"
                        );
                        AppUtils.saveToken(
                                callback.page.getBaseContext(),
                                token
                        );

                        callback.page.reload();

                    } else {

                        callback.page.showError("5011");

                    }

                } else {

                    callback.page.showError("5001");

                }

            } else {
                // On a status outside 200 to 299, the stored body is handed to
                // AppUtils.getErrorMessage, which derives the code that is shown.
                final String errorCode = AppUtils.getErrorMessage(
                        callback.page.getBaseContext(),
                        EventsPage.getResponseJson(callback.page)
                );
                callback.page.showError(errorCode);
            }

        } catch (Exception error) {
            // Any exception that escapes the inner catch, such as one from saving the token or
            // from deriving the error code, ends here with 5002.
            callback.page.showError("5002");
        }

    }

}
