/*
 * OkHttp callback for the classes page. A transport failure goes to a ClassesFailureRunnable on
 * the UI thread. A readable body is stored on the page and the response is handed to a
 * ClassesResponseRunnable. An unreadable or null body shows error code 5001.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.ClassesPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class ClassesLoadCallback2 implements Callback {
    public final ClassesPage page;

    public ClassesLoadCallback2(ClassesPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.page.runOnUiThread(new app.ui.handlers.ClassesFailureRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body is stored on the page before any runnable is posted, so the stored text is
            // set by the time that runnable runs.
            ClassesPage.setToken(this.page, response.body().string());
        } catch (Exception e) {
            this.page.runOnUiThread(() -> this.page.showError("5001"));
            return;
        }
        if (ClassesPage.getToken(this.page) != null) {
            this.page.runOnUiThread(new ClassesResponseRunnable(this, response));
        } else {
            this.page.runOnUiThread(() -> this.page.showError("5001"));
        }
    }
}
