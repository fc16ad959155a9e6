/*
 * Handles the reply to a classes-page token request. On a 2xx reply it parses the string
 * ClassesPage.getToken returns, saves its "token" field when that field is longer than one
 * character, and reloads classes. Other outcomes show an error code or message, and any exception
 * not caught earlier shows "5002".
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.ClassesPage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class ClassesTokenHandler implements Runnable {
    public final ClassesPageHttpCallback page;
    public final Response response;

    public ClassesTokenHandler(ClassesPageHttpCallback httpCallback, Response response) {
        this.page = httpCallback;
        this.response = response;
    }

    @Override
    public void run() {
        String message = "5001";
        JsonObject responseObject = null;
        try {
            if (this.response.isSuccessful()) {
                JsonParser parser = new JsonParser();
                try {
                    responseObject = parser.parse(ClassesPage.getToken(this.page.page)).getAsJsonObject();
                } catch (Exception ignored) {
                    // A parse failure shows "5001" here and leaves responseObject null, so the
                    // else branch below shows "5001" a second time.
                    this.page.page.showError("5001");
                }

                if (responseObject != null) {
                    // A token of length 0 or 1 is rejected with "5011"; e.g. "a" fails and "ab" is
                    // saved.
                    if (JsonUtils.getString(responseObject, "token") == null || JsonUtils.getString(responseObject, "token").length() <= 1) {
                        this.page.page.showError("5011");
                    } else {
                        AppUtils.saveToken(this.page.page.getBaseContext(), JsonUtils.getString(responseObject, "token"));
                        this.page.page.loadClasses();
                    }
                } else {
                    this.page.page.showError(message);
                }
            } else {
                // For a non-2xx reply the same stored string goes to AppUtils.getErrorMessage, and
                // its text is shown.
                message = AppUtils.getErrorMessage(this.page.page.getBaseContext(), ClassesPage.getToken(this.page.page));
                this.page.page.showError(message);
            }
        } catch (Exception ignored) {
            this.page.page.showError("5002");
        }
    }
}
