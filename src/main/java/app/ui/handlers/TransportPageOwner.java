package app.ui.handlers;

import com.velvirex.eduopus.app.TransportPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of the transport page's sign-in again: the body is stored on the page and read for the
 * new token by TransportPageTokenRunnable.
 */
public class TransportPageOwner implements Callback {
    public final TransportPage page;

    public TransportPageOwner(TransportPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new TransportPageErrorRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            TransportPage.setResponseBody(page, response.body().string());
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        if (TransportPage.getResponseBody(page) != null) {
            page.runOnUiThread(new TransportPageTokenRunnable(this, response));
        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }
    }
}
