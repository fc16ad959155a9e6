/*
 * Handles the result of the OkHttp call for due payments. A network failure is posted to
 * DuePaymentsErrorTask on the UI thread. A readable body is stored on the page, and then
 * DuePaymentsResponseRunnable is posted.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.DuePaymentsPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class DuePaymentsRequestCallback implements Callback {

    public final DuePaymentsPage page;
    public final Integer itemId;

    public DuePaymentsRequestCallback(DuePaymentsPage page, Integer itemId) {
        this.page = page;
        this.itemId = itemId;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        page.runOnUiThread(new DuePaymentsErrorTask(this,e));
    }

    @Override
    public void onResponse(Call call, final Response response) {
        String resp;
        try {
            // Any exception while reading or storing the body shows error 5001 and returns, so no
            // response runnable is posted.
            resp = response.body().string();
            DuePaymentsPage.setResponse(page, resp);
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        if (DuePaymentsPage.getResponse(page) != null) {
            page.runOnUiThread(new DuePaymentsResponseRunnable(this,response));
        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }
    }
}
