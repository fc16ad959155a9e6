/*
 * Runnable that pulls a token from the transport page's stored response and, on success, saves it
 * and restarts the transport load. The error code starts as 5001 and may be replaced on the way,
 * and whatever it ends as is shown unless a token was saved.
 */
package app.ui.handlers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvirex.eduopus.app.TransportPage;

import okhttp3.Response;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

public class TransportPageTokenRunnable implements Runnable {
    public final TransportPageOwner outer;
    public final Response response;
    public TransportPageTokenRunnable(TransportPageOwner outer, Response response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            String error = "5001";
            if (response.isSuccessful()) {
                JsonParser parser = new JsonParser();
                JsonObject object = null;
                try {
                    object = parser.parse(TransportPage.getResponseBody(outer.page)).getAsJsonObject();
                } catch (Exception e) {
                    outer.page.showError("5001");
                }

                if (object != null) {
                    String token = JsonUtils.getString(object, "token");
                    // A token must be longer than one character; a one-character value is not
                    // saved and sets code 5011 instead.
                    if (token != null && token.length() > 1) {
                        token = JsonUtils.getString(object, "token");
                        AppUtils.saveToken(outer.page.getBaseContext(), token);
                        // The token is saved before loadTransport runs, and the return skips the
                        // final showError.
                        outer.page.loadTransport();
                        return;
                    } else {
                        error = "5011";
                    }
                }
            } else {
                // For a status outside 200 to 299, the shown message comes from
                // AppUtils.getErrorMessage applied to the stored body.
                error = AppUtils.getErrorMessage(outer.page.getBaseContext(), TransportPage.getResponseBody(outer.page));
            }
            outer.page.showError(error);
        } catch (Exception e) {outer.page.showError("5002");}
    }
}
