/*
 * OkHttp callback for the events page. A failure is handed to a failure runnable on the UI thread.
 * Otherwise the body is read into the page, and showError gets code 5001 on the UI thread if that
 * read throws or yields null. In every other case the success runnable is posted with the
 * response.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.EventsPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class EventsPageCallback implements Callback {
    public final EventsPage page;
    public EventsPageCallback(EventsPage page){
        this.page=page;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        this.page.runOnUiThread(new EventsPageFailure(this,e));
    }

    @Override
    public void onResponse(Call call, Response response)  {
        try{
            EventsPage.setResponseBody(this.page,response.body().string());
        }catch(Exception e){
            this.page.runOnUiThread(() -> this.page.showError("5001"));
            return;
        }
        if(EventsPage.getResponseBody(this.page)==null){
            this.page.runOnUiThread(() -> this.page.showError("5001"));
            return;
        }
        this.page.runOnUiThread(new EventsPageSuccess(this,response));
    }

}
