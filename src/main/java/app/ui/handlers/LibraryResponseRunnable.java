/*
 * Reads a stored library reply on the UI thread. On success it parses the page's stored body, and
 * when the JSON carries a token longer than one character it saves the token and reloads page 1;
 * any other JSON shows 5011. A non-success status shows the error message AppUtils derives from
 * the body, and an exception anywhere shows 5002.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.LibraryPage;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

public class LibraryResponseRunnable implements Runnable {
    public final LibraryResponseCallback2 owner;
    public final Response response;

    public LibraryResponseRunnable(LibraryResponseCallback2 received0, Response received1) {
        this.owner = received0;
        this.response = received1;
    }

    @Override
    public void run() {
        try {
            String token;
            if (response.isSuccessful()) {
                // A parse failure leaves this null, which leads to the 5001 branch below.
                JsonObject jsonObject = null;
                try {
                    JsonParser httpClient = (new JsonParser());
                    jsonObject = httpClient.parse(LibraryPage.getResponse(owner.page)).getAsJsonObject();
                } catch (Exception ex) {
                    owner.page.showError("5001");
                }
                if (jsonObject != null) {
                    token = JsonUtils.getString(jsonObject, "token");
                    // A missing or one-character token counts as none; for example, "x" leads to
                    // 5011.
                    if (token != null && token.length() > 1) {
                        // A new token came back: store it and load again.
                        token = JsonUtils.getString(jsonObject, "token");
                        AppUtils.saveToken(owner.page.getBaseContext(), token);
                        // The page counter is reset to 1 before loadPage reads it back.
                        LibraryPage.setPage(owner.page, 1);
                        owner.page.loadPage(LibraryPage.getPage(owner.page));
                        return;
                    }
                    owner.page.showError("5011");
                } else {
                    owner.page.showError("5001");
                }
            } else {
                token = AppUtils.getErrorMessage(owner.page.getBaseContext(), LibraryPage.getResponse(owner.page));
                owner.page.showError(token);
            }
        } catch (Exception e) {
            owner.page.showError("5002");
        }
    }

}
