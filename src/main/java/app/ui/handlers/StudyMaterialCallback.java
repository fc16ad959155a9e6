/*
 * OkHttp callback for StudyMaterialPage. On a response it stores the body on the page and then
 * posts StudyMaterialResponseRunnable to the UI thread, which reads that stored body. A null body
 * shows "5001" instead. Network failures post StudyMaterialErrorRunnable with the IOException.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.StudyMaterialPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class StudyMaterialCallback implements Callback {
    public final StudyMaterialPage page;

    public StudyMaterialCallback(StudyMaterialPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException error) {
        this.page.runOnUiThread(new StudyMaterialErrorRunnable(this, error));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // A read failure shows "5001" and stops before the load runnable is posted.
            StudyMaterialPage.setResponseBody(this.page, response.body().string());
        } catch (Exception e) {
            this.page.runOnUiThread(() -> this.page.showError("5001"));
            return;
        }
        // The body is stored before this check, so a null body still replaces whatever the page
        // held before "5001" is shown.
        if (StudyMaterialPage.getResponseBody(this.page) != null) {
            this.page.runOnUiThread(new StudyMaterialResponseRunnable(this, response));
        } else {
            this.page.runOnUiThread(() -> this.page.showError("5001"));
        }
    }
}
