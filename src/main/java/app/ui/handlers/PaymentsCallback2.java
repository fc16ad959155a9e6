/*
 * OkHttp callback for the payments page request. It stores the reply text on the page, hands UI
 * work to runnables posted to the main thread, and clears the page's loading flag on every path.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.PaymentsPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// Server response callback of the payments page
public class PaymentsCallback2 implements Callback {

    // listener instance
    public final PaymentsPage page;

    // listener constructor
    public PaymentsCallback2(PaymentsPage in) {
        this.page = in;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // The loading flag is cleared right away on the network thread, possibly before the posted
        // error task runs.
        page.runOnUiThread(new PaymentsErrorTask(this, e));

        // set class loading flag pointer
        PaymentsPage.setLoading(page, false);
    }

    @Override
    public void onResponse(Call call, Response response) {

        String responseContent;

        try {
            // string() reads and closes the body, so after this the stored query is the only copy
            // of the reply text.
            responseContent = response.body().string();
            PaymentsPage.setQuery(page, responseContent);
        }

        catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            PaymentsPage.setLoading(page, false);
            return;
        }

        if (PaymentsPage.getQuery(page) != null) {
            page.runOnUiThread(new PaymentsTokenRunnable(this, response));
        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }

        // set class loading flag pointer
        PaymentsPage.setLoading(page, false);

        // set session lost flag pointer
        PaymentsPage.setSessionLost(page, true);
    }

}
