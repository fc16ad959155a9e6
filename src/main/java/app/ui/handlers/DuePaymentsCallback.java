/*
 * Receives the OkHttp reply for the due-payments page and stores the body on the page. It then
 * posts DuePaymentsTokenTask to the UI thread if that stored value is non-null, or shows error
 * 5001 if it is null; a network failure posts DuePaymentsErrorTask2.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.DuePaymentsPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class DuePaymentsCallback implements Callback {

    public final DuePaymentsPage page;

    public DuePaymentsCallback(DuePaymentsPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        page.runOnUiThread(new DuePaymentsErrorTask2(this, e));
        // This runs on the callback thread right after posting, not inside the UI task.
        DuePaymentsPage.setLoading(this.page, false);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            DuePaymentsPage.setResponse(page, response.body().string());
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        if (DuePaymentsPage.getResponse(page) != null) {
            page.runOnUiThread(new DuePaymentsTokenTask(this, response));
        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }
        DuePaymentsPage.setLoading(page, false);
        // Runs after both outcomes of the null check, but is skipped when reading the body throws.
        DuePaymentsPage.setUnavailable(page, true);
    }

}
