/*
 * OkHttp callback for the sign-in that GradesPage makes. The body is read on the network thread,
 * and the UI thread then checks the response. A refusal shows the server's error message. A token
 * longer than one character is saved and loadGrades runs again. Anything else shows an error code.
 */
package app.ui.handlers;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvirex.eduopus.app.GradesPage;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of GradesPage's sign-in: a new token is saved and the grades are asked for again.
 */
public class GradesContainer implements Callback {
    public final GradesPage page;

    public GradesContainer(GradesPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Network failures are handled by GradesErrorTask on the UI thread.
        page.runOnUiThread(new GradesErrorTask(this, e));
    }

    @Override
    public void onResponse(Call call, final Response response) {
        final String body;
        try {
            body = response.body().string();
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        // One sign-in per refusal: the next refusal shows 5010 until a load succeeds
        GradesPage.setUnavailable(page, true);
        page.runOnUiThread(() -> {
            try {
                if (!response.isSuccessful()) {
                    // The error text is derived from the response body by
                    // AppUtils.getErrorMessage.
                    page.showError(AppUtils.getErrorMessage(page.getBaseContext(), body));
                    return;
                }
                JsonObject json = null;
                try {
                    json = new JsonParser().parse(body).getAsJsonObject();
                } catch (Exception e) {
                    page.showError("5001");
                }
                if (json == null) {
                    return;
                }
                String token = JsonUtils.getString(json, "token");
                // A missing token, or one of length 0 or 1, counts as a failed sign-in and shows
                // 5011.
                if (token != null && token.length() > 1) {
                    AppUtils.saveToken(page.getBaseContext(), token);
                    page.loadGrades();
                } else {
                    page.showError("5011");
                }
            } catch (Exception e) {
                page.showError("5002");
            }
        });
    }
}
