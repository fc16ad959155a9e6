/*
 * OkHttp callback for the teachers list. A failure posts TeachersErrorRunnable, while a readable
 * body is stored on the page and followed by TeachersLoadRunnable on the UI thread. An unreadable
 * or null body shows "5001". Every path clears the page's loading flag.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.TeachersPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TeachersLoadCallback implements Callback {
    public final TeachersPage page;
    public final Boolean isVisible;

    public TeachersLoadCallback(TeachersPage page, Boolean isVisible){
        this.page = page;
        this.isVisible = isVisible;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        this.page.runOnUiThread( new TeachersErrorRunnable(this, e)) ;
        // This runs on the network thread right after posting, so loading may be cleared before
        // the error runnable executes.
        TeachersPage.setLoading(this.page, false);
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            TeachersPage.setResponseBody(this.page, response.body().string());
        }
        catch (Exception e){
            // An unreadable body clears loading, as a failed request does; loaded is left unchanged.
            this.page.runOnUiThread(() -> this.page.showErrorCode("5001"));
            TeachersPage.setLoading(this.page, false);
            return;
        }
        // A null stored body gets the same "5001" as an unreadable one, but still reaches the
        // relogged and loading updates below.
        if(TeachersPage.getResponseBody(this.page) != null){
            this.page.runOnUiThread(new TeachersLoadRunnable(this, response));
        }
        else{
            this.page.runOnUiThread(() -> this.page.showErrorCode("5001"));
        }
        // Set whether or not the body was null, once a body read did not throw.
        TeachersPage.setRelogged(this.page, true);
        TeachersPage.setLoading(this.page, false);
    }
}
