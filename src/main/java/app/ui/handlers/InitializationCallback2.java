/*
 * OkHttp callback for the initialization request. A network failure posts ReloadRunnable to the UI
 * thread. A readable body is stored on the page and handed to InitializationRunnable on the UI
 * thread, while an unreadable or null body calls handleRetry.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.InitializationPage;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class InitializationCallback2 implements Callback {
    public final InitializationPage page;

    public InitializationCallback2(InitializationPage page){
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp calls this off the UI thread, so the reload is posted with runOnUiThread.
        page.runOnUiThread(new ReloadRunnable(this));
    }
    @Override
    public void onResponse(Call call, Response response) {
        try{
            // The body is read here, on the network thread, so the runnable only works with the
            // stored string.
            InitializationPage.setPendingValue(page, response.body().string());
        }
        catch (Exception e){
            // handleRetry is called directly on the network thread, not posted.
            page.handleRetry();
            return;
        }
        if(InitializationPage.getPendingValue(page) != null){
            // The response object is passed along as well, for the runnable's use.
            page.runOnUiThread(new InitializationRunnable(this, response));
        }
        else{
            page.handleRetry();
        }
    }

}
