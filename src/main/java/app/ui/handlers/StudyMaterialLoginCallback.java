/*
 * Reuses StudyMaterialCallback as its base but replaces both callbacks: a failure posts
 * StudyMaterialErrorTask, and a response stores the body on the page and posts
 * StudyMaterialLoadTask only when the stored value reads back non-null, otherwise showing the
 * error.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.StudyMaterialPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The study material page's sign-in again: the twin of the list callback StudyMaterialCallback
 * whose runnables (StudyMaterialLoadTask, StudyMaterialErrorTask) take that type.
 */
public class StudyMaterialLoginCallback extends StudyMaterialCallback {

    public StudyMaterialLoginCallback(StudyMaterialPage page) {
        super(page);
    }

    @Override
    public void onFailure(Call call, IOException error) {
        // Passing this works because the error and load tasks take a StudyMaterialCallback, and
        // this class extends it.
        page.runOnUiThread(new StudyMaterialErrorTask(this, error));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            StudyMaterialPage.setResponseBody(page, response.body().string());
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        if (StudyMaterialPage.getResponseBody(page) != null) {
            page.runOnUiThread(new StudyMaterialLoadTask(this, response));
        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }
    }
}
