/*
 * OkHttp callback for the user search request. It reads the body on OkHttp's thread and sends all
 * view work to the UI thread. Failures go to SearchUserErrorTask. A readable, non-null body is
 * stored on the view and handed to SearchUserLoadTask, while any other result shows "5001".
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.SearchUserView;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class SearchUserResponseCallback implements Callback {

    public final SearchUserView page;
    public SearchUserResponseCallback(SearchUserView page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new SearchUserErrorTask(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // The body can only be consumed once, so its text is stored on the view for
            // SearchUserLoadTask to parse.
            SearchUserView.setResponseBody(this.page, response.body().string());
        } catch (Exception ex) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        if (SearchUserView.getResponseBody(page) != null) {
            page.runOnUiThread(new SearchUserLoadTask(this, response));
        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }
        // The loading flag is set after every readable body, here on the network thread, possibly
        // before the queued task runs.
        SearchUserView.setLoading(page, true);
    }

}
