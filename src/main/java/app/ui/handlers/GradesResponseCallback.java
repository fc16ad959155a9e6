/*
 * OkHttp callback for grades. The body text is stored through GradesPage.setSelectedTerm and, if
 * it is non-null, loaded on the UI thread by GradesLoadRunnable; a read failure or null text shows
 * 5001 instead.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.GradesPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class GradesResponseCallback implements Callback {

    public final GradesPage page;

    public GradesResponseCallback(GradesPage page) {

        this.page = page;

    }

    @Override
    public void onFailure(Call call, IOException e) {

        // Failures are posted to the UI thread because OkHttp calls this callback on a background
        // worker thread.
        page.runOnUiThread(new GradesErrorRunnable(this, e));

    }

    @Override
    public void onResponse(final Call call, final Response response) {

        try {

            GradesPage.setSelectedTerm(page, response.body().string());

        } catch (Exception e) {

            page.runOnUiThread(() -> page.showError("5001"));

            return;

        }

        if (GradesPage.getSelectedTerm(page) != null) page.runOnUiThread(new GradesLoadRunnable(this, response));
        else page.runOnUiThread(() -> page.showError("5001"));

    }

}
