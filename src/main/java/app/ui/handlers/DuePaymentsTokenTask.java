/*
 * Handles a token-refresh response for the due-payments page on the UI thread. The body comes from
 * the page's stored response body, so it must be stored there before this task is posted. A usable
 * token in the JSON is saved, the page counter is reset to 1, and loadPayments is called for that
 * page, so the list restarts from its first page.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.DuePaymentsPage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class DuePaymentsTokenTask implements Runnable {
    public final DuePaymentsCallback owner;
    public final Response response;

    public DuePaymentsTokenTask(DuePaymentsCallback callback, Response response) {
        this.owner = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (this.response.isSuccessful()) {
                JsonObject json_ = null;
                JsonParser jsonParser = new JsonParser();

                try {
                    json_ = jsonParser.parse(DuePaymentsPage.getResponseBody(this.owner.page)).getAsJsonObject();
                } catch (Exception e) {
                    this.owner.page.showError("5001");
                }

                if (json_ != null) {
                    String messageToken = JsonUtils.getString(json_, "token");
                    // A token counts only when it is non-null and longer than one character. An
                    // absent or one-character token gives "5011".
                    if (messageToken != null && messageToken.length() > 1) {
                        messageToken = JsonUtils.getString(json_, "token");
                        AppUtils.saveToken(this.owner.page.getBaseContext(), messageToken);
                        DuePaymentsPage.setCurrentPage(this.owner.page, 1);
                        this.owner.page.loadPayments(DuePaymentsPage.getCurrentPage(this.owner.page));
                    }
                    else{
                        this.owner.page.showError("5011");
                    }
                } else {
                    this.owner.page.showError("5001");
                }
            } else {
                // For a non-2xx status, the error text comes from AppUtils.getErrorMessage applied
                // to the stored body rather than a fixed code. An exception anywhere above gives
                // "5002".
                this.owner.page.showError(AppUtils.getErrorMessage(this.owner.page.getBaseContext(), DuePaymentsPage.getResponseBody(this.owner.page)));
            }
        } catch (Exception e) {
            this.owner.page.showError("5002");
        }
    }
}
