package app.ui.handlers;

import com.velvirex.eduopus.app.SubjectsPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

/**
 * Network callback for the subjects list. Unlike the students callback it sets no loading or
 * loaded flags.
 */
public class SubjectsLoadCallback implements Callback {

    public final SubjectsPage page;

    public SubjectsLoadCallback(SubjectsPage page) {
        this.page = page;
    }

    @Override
    public void onResponse(Call call, Response response) {

        try {
            // A throw while reading the body shows 5001 and stops; no load task is posted.
            SubjectsPage.setResponseJson(page, response.body().string());
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }

        if (SubjectsPage.getResponseJson(page) != null) {
            page.runOnUiThread(
                    new SubjectsPageLoadRunnable(
                            this,
                            response
                    )
            );
        } else {
            // This runs on the callback thread, so showError is posted to the UI thread.
            page.runOnUiThread(() -> page.showError("5001"));
        }

    }

    @Override
    public void onFailure(Call call, IOException error) {
        page.runOnUiThread(
                new SubjectsPageErrorRunnable(
                        this,
                        error
                )
        );
    }

}
