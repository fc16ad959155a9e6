/*
 * Receives the HTTP result for one page of invoices and keeps the requested page number for the
 * load runnable. A failure posts an error runnable to the UI thread. On a response, the body is
 * read on the callback thread into the page. Then either a load runnable or showError("5001") is
 * posted.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.PaymentsPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PaymentsCallback implements Callback {
    public final PaymentsPage page;
    /**
     * The page number sent with the request; the load runnable uses it to decide between clearing
     * and appending, and to advance the counter.
     */
    public final Integer pageNumber;

    public PaymentsCallback(final PaymentsPage _tc, final Integer _num) {
        this.page = _tc;
        this.pageNumber = _num;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new PaymentsErrorRunnable(PaymentsCallback.this, e));
    }

    @Override
    public void onResponse(Call call, final Response response) {
        try {
            PaymentsPage.setResponseBody(this.page, response.body().string());
        } catch (Exception e) {
            this.page.runOnUiThread(() -> this.page.showError("5001"));
            return;
        }
        if(PaymentsPage.getResponseBody(this.page) != null) {
            page.runOnUiThread(new PaymentsLoadRunnable(PaymentsCallback.this, response));
        } else {
            this.page.runOnUiThread(() -> this.page.showError("5001"));
        }
    }
}
