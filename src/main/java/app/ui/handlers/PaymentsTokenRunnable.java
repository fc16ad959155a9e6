/*
 * Runs on the UI thread after a payments request returns, reading the body the page stored as its
 * query. On a successful status it parses a JSON object, saves its token through AppUtils and
 * reloads the payments page from page 1. A missing or too short token shows 5011, and unparsable
 * JSON shows 5001. An unsuccessful status shows the message AppUtils.getErrorMessage derives from
 * the body, and any other exception shows 5002.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.PaymentsPage;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

public class PaymentsTokenRunnable implements Runnable {

    public final PaymentsCallback2 owner;
    public final Response response;

    public PaymentsTokenRunnable(PaymentsCallback2 p, Response r) {
        this.owner = p;
        this.response = r;
    }

    @Override
    public void run() {
        try {
            if (response.isSuccessful()) {
                //Success...
                JsonParser parser = new JsonParser();
                JsonObject innerObj = null;
                try {
                    // A parse failure shows 5001 and leaves innerObj null, so the branch below
                    // reports 5001 as well.
                    innerObj = parser.parse(PaymentsPage.getQuery(owner.page)).getAsJsonObject();
                } catch (Exception e) {
                    owner.page.showError("5001");
                }

                if (innerObj != null) {
                    final String token = JsonUtils.getString(innerObj, "token");

                    // The length check rejects tokens of zero or one character: "x" shows 5011
                    // while "ab" is saved.
                    if (token != null &&
                            token.length() > 1) {
                        final String token1 = JsonUtils.getString(innerObj, "token");
                        AppUtils.saveToken(owner.page.getBaseContext(), token1);
                        // The counter is reset before loadPage so the reload starts from the first
                        // page with the new token.
                        PaymentsPage.setPage(owner.page, 1);
                        owner.page.loadPage(PaymentsPage.getPage(owner.page));
                    } else {
                        owner.page.showError("5011");
                    }
                } else {
                    owner.page.showError("5001");
                }

            } else {
                owner.page.showError(
                        AppUtils.getErrorMessage(
                                owner.page.getBaseContext(),
                                PaymentsPage.getQuery(owner.page)

                        )
                );
            }
        } catch (Exception e) {

            owner.page.showError("5002");
        }
    }
}
