/*
 * Handles the user search reply off the UI thread: the body string is saved on the view, and a
 * SearchUserLoadRunnable is posted to parse it only when the value read back from the view is
 * non-null. A body that cannot be read, or a null saved value, shows the same error on the UI
 * thread instead.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.SearchUserView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of the user search request: stores the body on the page and parses it on the UI thread.
 */
public class SearchUserHolder implements Callback {
    public final SearchUserView page;

    public SearchUserHolder(SearchUserView page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new SearchUserErrorRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            SearchUserView.setResponseBody(page, response.body().string());
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        if (SearchUserView.getResponseBody(page) != null) {
            page.runOnUiThread(new SearchUserLoadRunnable(this, response));
        } else {
            page.runOnUiThread(() -> page.showError("5001"));
        }
    }
}
