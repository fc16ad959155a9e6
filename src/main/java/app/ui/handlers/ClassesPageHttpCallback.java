/*
 * OkHttp callback for the classes request that moves each outcome onto the UI thread. Failures go
 * to ClassesErrorHandler with the IOException; on a response, the body text is stored on the page
 * as its token, and ClassesTokenHandler runs with the response when that token is non-null.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.ClassesPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ClassesPageHttpCallback implements Callback {
    public final ClassesPage page;

    public ClassesPageHttpCallback(ClassesPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new ClassesErrorHandler(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body is read here on the network thread; if reading fails, code 5001 is shown
            // and the method returns before the network-error flag is touched.
            ClassesPage.setToken(page, response.body().string());
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }

        if (ClassesPage.getToken(page) != null) {
            page.runOnUiThread(new ClassesTokenHandler(this, response));
        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }

        ClassesPage.setNetworkError(page, true);
    }
}
