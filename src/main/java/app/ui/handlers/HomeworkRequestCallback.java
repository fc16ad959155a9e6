/*
 * Receives the homework request result on an OkHttp thread. The body string is read once here and
 * handed to HomeworkResponseRunnable on the UI thread. A network failure goes to
 * HomeworkErrorRunnable instead.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.HomeworkView;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class HomeworkRequestCallback implements Callback {
    public final HomeworkView view;

    public HomeworkRequestCallback(HomeworkView view) {
        this.view = view;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        view.runOnUiThread(new HomeworkErrorRunnable(this,e));
    }

    @Override
    public void onResponse(Call call, final Response response) {
        String resp;
        try {
            // Reading the body can throw; any failure shows error 5001 and no load task is
            // posted.
            resp = response.body().string();
        } catch (Exception e) {
            view.runOnUiThread(() -> view.showError("5001"));
            return;
        }
        if (resp != null) {
            // The runnable gets both the Response and the string read above, because an OkHttp
            // body can be read only once.
            view.runOnUiThread(new HomeworkResponseRunnable(this,response,resp));
        } else {
            view.runOnUiThread(() -> view.showError("5001"));
        }
    }
}
