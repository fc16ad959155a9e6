package app.ui.handlers;

import com.velvirex.eduopus.app.StudentsPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

/**
 * Network callback for the students list. Stores the raw body on the page, then hands parsing to
 * the UI thread; failure paths clear the loading flag.
 */
public class StudentsLoadCallback implements Callback {

    public final StudentsPage page;
    public final Boolean appendMode;

    public StudentsLoadCallback(StudentsPage page, Boolean appendMode) {
        this.page = page;
        this.appendMode = appendMode;
    }

    @Override
    public void onResponse(Call call, Response response) {

        try {
            // Reading the body can throw; any failure here shows 5001, clears loading and
            // returns before the page counts as relogged.
            StudentsPage.setResponseJson(page, response.body().string());
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            StudentsPage.setLoading(page, false);
            return;
        }

        if (StudentsPage.getResponseJson(page) != null) {
            // The runnable reads the stored body later, so it must be set before this post.
            page.runOnUiThread(new StudentsPageLoadRunnable(this, response));

        } else {
            page.runOnUiThread(() -> page.showError("5001"));

        }

        /* Page Loading Done */
        StudentsPage.setLoading(page, false);

        // Set even when 5001 was shown for a null body, so the page counts as loaded after any
        // completed response.
        StudentsPage.setRelogged(page, true);

    }

    @Override
    public void onFailure(Call call, IOException error) {

        /* UI updates on FAILURE must be on Main Thread */
        page.runOnUiThread(
                new StudentsPageErrorRunnable(
                        this,
                        error
                )
        );

        /* Page Loading Done */
        StudentsPage.setLoading(page, false);

    }

}
