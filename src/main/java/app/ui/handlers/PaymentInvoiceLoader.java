/*
 * Handles the reply for one payment invoice. The body is read on the callback thread. Then, on the
 * UI thread, a non-success status shows the server's error text, and a success is parsed as a JSON
 * object, stored on the page and drawn.
 */
package app.ui.handlers;

import com.google.gson.JsonObject;
import com.velvirex.eduopus.app.PaymentInvoiceView;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Network callback for one invoice: a readable answer is kept on the page and shown, a refusal
 * shows the server's error; failures go to PaymentInvoiceErrorTask.
 */
public class PaymentInvoiceLoader implements Callback {

    public final PaymentInvoiceView page;

    public PaymentInvoiceLoader(PaymentInvoiceView page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new PaymentInvoiceErrorTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body;
        try {
            // Reading happens before the UI hop so the lambda gets a complete String. A read error
            // shows 5001 and nothing else runs.
            body = response.body().string();
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        page.runOnUiThread(() -> {
            if (!response.isSuccessful()) {
                page.showError(AppUtils.getErrorMessage(page.getBaseContext(), body));
                return;
            }
            JsonObject data = JsonUtils.parseObject(body);
            // When parseObject returns null, code 5001 is shown and the page's earlier invoice
            // data is left as it was.
            if (data == null) {
                page.showError("5001");
                return;
            }
            // invoiceData is assigned before showInvoice draws it. An exception while drawing
            // shows 5002, and the new data stays stored.
            try {
                page.invoiceData = data;
                page.showInvoice();
            } catch (Exception e) {
                page.showError("5002");
            }
        });
    }
}
