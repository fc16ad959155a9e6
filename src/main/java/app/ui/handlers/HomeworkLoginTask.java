/*
 * Handles the response to a login request made for the homework page, using the body text that
 * page stored. If the response succeeds with a token longer than one character, the token is
 * saved, the page's retry count is set to 1 and the page's pending request is sent again. Every
 * other outcome ends in page.showError with a code.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.HomeworkPage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class HomeworkLoginTask implements Runnable {
    public final HomeworkResponseCallback holder;
    public final Response response;

    public HomeworkLoginTask(HomeworkResponseCallback holder, Response response) {
        this.holder = holder;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // The default code is kept when the response succeeded but its body did not parse to a
            // JSON object.
            String code = "5001";
            HomeworkPage page;
            if (this.response.isSuccessful()) {
                JsonParser parser = new JsonParser();
                JsonObject json = null;
                try {
                    json = parser.parse(HomeworkPage.getResponseBody(this.holder.page)).getAsJsonObject();
                } catch (Exception e) {
                    // After a parse failure json stays null, so 5001 is shown here and again at
                    // the end.
                    this.holder.page.showError("5001");
                }
                if (json != null) {
                    String token = JsonUtils.getString(json, "token");
                    // A missing, empty or one-character token selects code 5011 instead of a
                    // resend.
                    if (token != null && token.length() > 1) {
                        String savedToken = JsonUtils.getString(json, "token");
                        AppUtils.saveToken(this.holder.page.getBaseContext(), savedToken);
                        HomeworkPage.setRetryCount(this.holder.page, (Integer) 1);
                        this.holder.page.sendRequest(HomeworkPage.getPendingRequest(this.holder.page));
                        return;
                    }
                    page = this.holder.page;
                    code = "5011";
                } else {
                    page = this.holder.page;
                }
            } else {
                page = this.holder.page;
                // For a non-success status the code is whatever AppUtils.getErrorMessage derives
                // from the stored body.
                code = AppUtils.getErrorMessage(this.holder.page.getBaseContext(), HomeworkPage.getResponseBody(this.holder.page));
            }
            page.showError(code);
        } catch (Exception e2) {
            // An exception thrown while saving the token or resending the request also lands here
            // and shows 5002.
            this.holder.page.showError("5002");
        }
    }
}
