/*
 * OkHttp callback that reaches its page through owner.parent.page. On a response it stores the
 * body on the SearchUserView with a static setter, still on the network thread, then posts
 * MessageOpenRunnable, which works from that stored body. Failures post SearchUserErrorRunnable2
 * with the IOException.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.SearchUserView;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class SearchUserCallback implements Callback {
    public final SendMessageListener owner;

    public SearchUserCallback(SendMessageListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Call call, IOException error) {
        this.owner.parent.page.runOnUiThread(new SearchUserErrorRunnable2(this, error));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // If reading the body throws, "5001" is shown and nothing else is posted.
            SearchUserView.setResponseBody(this.owner.parent.page, response.body().string());
        } catch (Exception e) {
            this.owner.parent.page.runOnUiThread(() -> this.owner.parent.page.showError("5001"));
            return;
        }
        if (SearchUserView.getResponseBody(this.owner.parent.page) != null) {
            this.owner.parent.page.runOnUiThread(new MessageOpenRunnable(this, response));
        } else {
            this.owner.parent.page.runOnUiThread(() -> this.owner.parent.page.showError("5001"));
        }
    }
}
