/*
 * OkHttp callback for transport requests that moves every outcome onto the UI thread. Failures go
 * to TransportErrorTask with the IOException; a response has its body text stored on the page,
 * then TransportRoutesLoader runs with the response when that text is non-null, and code 5001 is
 * shown otherwise.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.TransportPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TransportPageHttpCallback implements Callback {
    public final TransportPage page;
    public TransportPageHttpCallback(TransportPage page) {this.page = page;}

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new TransportErrorTask(this, e));
    }
    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body can be read only once, so it is stored on the page and later parsed
            // from there.
            TransportPage.setResponseBody(page,response.body().string());
        } catch (Exception e) {
            // A failed body read returns early, so no loader runs.
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }

        if (TransportPage.getResponseBody(page) != null) {
            page.runOnUiThread(new TransportRoutesLoader(this, response));

        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }
    }
}
