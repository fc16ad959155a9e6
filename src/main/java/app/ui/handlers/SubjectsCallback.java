/*
 * Receives the OkHttp result for the subjects page. Failures are posted to the UI thread as
 * SubjectsErrorRunnable. On a response, the body text is stored on the page. SubjectsFetchTask is
 * posted when stored data exists; otherwise "5001" is shown. The page is then marked loaded.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.SubjectsPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback for subjects page response.
 */
public class SubjectsCallback implements Callback {
    public final SubjectsPage page;

    public SubjectsCallback(SubjectsPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.page.runOnUiThread(new SubjectsErrorRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body can be read only once, so its text is kept on the page for the later task.
            SubjectsPage.setResponseData(page, response.body().string());
        } catch (Exception e) {
            // This runs off the UI thread, so showError is posted to it.
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }

        if (SubjectsPage.getData(page) != null) {

            page.runOnUiThread(new SubjectsFetchTask(this, response));

        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }

        // Runs whether or not data was found, but is skipped when reading the body threw.
        SubjectsPage.setLoaded(page, true);
    }
}
