package app.ui.handlers;

import com.velvirex.eduopus.app.HostelPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of the hostel list request: the body is stored on the page, then parsed on the UI
 * thread by HostelLoadTask.
 */
public class HostelContainer implements Callback {
    public final HostelPage page;

    public HostelContainer(HostelPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new HostelErrorTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            HostelPage.setResponseData(page, response.body().string());
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        if (HostelPage.getResponseData(page) != null) {
            page.runOnUiThread(new HostelLoadTask(this, response));
        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }
    }
}
