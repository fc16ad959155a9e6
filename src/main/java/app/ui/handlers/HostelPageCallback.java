package app.ui.handlers;

import com.velvirex.eduopus.app.HostelPage;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Network callback for the hostel page. The body is stored, then handled on the UI thread.
 */
public class HostelPageCallback implements j_2 {
    public final HostelPage page;
    public HostelPageCallback(HostelPage page){
        this.page=page;
    }
    @Override
    public void a(i_2 call, IOException e) {
        this.page.runOnUiThread(new HostelPageFailure(this,e));
    }

    @Override
    public void a(i_2 call, P response)  {
        try{
            HostelPage.setLastError(this.page, response.a().e());
        }catch(Exception e){
            this.page.showError( "5001");
            return;
        }
        if(HostelPage.getLastError(this.page)==null){
            this.page.showError( "5001");
        }else{
            this.page.runOnUiThread(new HostelPageLoadRunnable(this,response));
        }
        // Runs on every path that stores a body, whether it was null or not. Skipped only when
        // reading the body throws.
        HostelPage.setTokenInvalid(this.page, true);
    }
}
