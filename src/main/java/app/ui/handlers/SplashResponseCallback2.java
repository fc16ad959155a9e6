/*
 * OkHttp callback for the splash dashboard request. The body is read on the callback's thread,
 * then page.onDashboardLoaded gets the success flag and the text on the UI thread. An unreadable
 * body shows 5001, and a transport failure runs ConnectErrorRunnable2.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.SplashPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of the splash page's dashboard request, made once the session is stored.
 */
public class SplashResponseCallback2 implements Callback {
    public final SplashPage page;

    public SplashResponseCallback2(SplashPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new ConnectErrorRunnable2(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        final String body;
        try {
            // body is final so the lambda can capture it; a failed read returns before
            // onDashboardLoaded is ever queued.
            body = response.body().string();
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        page.runOnUiThread(() -> page.onDashboardLoaded(response.isSuccessful(), body));
    }
}
