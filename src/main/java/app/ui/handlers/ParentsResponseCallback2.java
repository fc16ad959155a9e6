/*
 * OkHttp callback for a ParentsPage request, holding the requestId it was created with. Failures
 * go to ParentsLoadErrorTask on the UI thread. A body stored on the page is handed to
 * ParentsResponseTask there. An unreadable or null body shows error code "5001" without any retry.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.ParentsPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class ParentsResponseCallback2 implements Callback {
    public final ParentsPage page;
    public final Integer requestId;
    public ParentsResponseCallback2(ParentsPage page, Integer requestId){
        this.page = page;
        this.requestId = requestId;
    }
    @Override
    public void onFailure(Call call, final IOException exception) {
        page.runOnUiThread(new ParentsLoadErrorTask(this, exception));
    }

    @Override
    public void onResponse(Call call, final Response response) {
        // Keep the raw body on the page; it is parsed on the UI thread
        try {
            ParentsPage.setResponseBody(page, response.body().string());
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            // Returning keeps an older body still stored on the page from being passed on to
            // ParentsResponseTask.
            return;
        }
        if(ParentsPage.getResponseBody(page) != null) {
            page.runOnUiThread(new ParentsResponseTask(this, response));
        }else{
            page.runOnUiThread(() -> page.showError("5001"));
        }
    }
}
