/*
 * Receives a homework reply for a HomeworkPage, stores the body on the page and posts all UI work
 * to the page's UI thread. The pageId given at construction is held as a field, and the tasks
 * created here receive this callback.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.HomeworkPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class HomeworkResponseCallback3 implements Callback {
    public final HomeworkPage page;
    public final Integer pageId;

    public HomeworkResponseCallback3(HomeworkPage received0, Integer received1) {
        this.page = received0;
        this.pageId = received1;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new HomeworkErrorRunnable3(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // If the body cannot be read, 5001 is shown and the method returns. A stored non-null
            // body goes, with the Response, to HomeworkLoadTask2; a null body shows 5001.
            HomeworkPage.setResponse(page, response.body().string());
        } catch (Exception ex) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        if (HomeworkPage.getResponse(page) != null) {
            page.runOnUiThread(new HomeworkLoadTask2(this, response));
        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }
    }

}
