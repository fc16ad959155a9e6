package app.ui.handlers;

import com.velvirex.eduopus.app.EventsPage;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Network callback for the events page. Failures are forwarded to the UI thread, and success runs
 * only when a body was read.
 */
public class EventsPageCallback implements j_2 {
    public final EventsPage page;
    public EventsPageCallback(EventsPage page){
        this.page=page;
    }
    @Override
    public void a(i_2 call, IOException e) {
        this.page.runOnUiThread(new EventsPageFailure(this,e));
    }

    @Override
    public void a(i_2 call, P response)  {
        try{
            // A body that cannot be read, or a null body, shows error 5001 and stops; it does not
            // go on to the success runnable.
            EventsPage.setResponseBody(this.page,response.a().e());
        }catch(Exception e){
            this.page.showError("5001");
            return;
        }
        if(EventsPage.getResponseBody(this.page)==null){
            this.page.showError("5001");
            return;
        }
        this.page.runOnUiThread(new EventsPageSuccess(this,response));
    }

}
