/*
 * OkHttp callback for the hostel page. A failure posts a failure runnable to the UI thread.
 * Otherwise the body is read into the page, and either code 5001 or the load runnable is posted to
 * the UI thread.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.HostelPage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class HostelPageCallback implements Callback {
    public final HostelPage page;
    public HostelPageCallback(HostelPage page){
        this.page=page;
    }
    @Override
    public void onFailure(Call call, IOException e) {
        this.page.runOnUiThread(new HostelPageFailure(this,e));
    }

    @Override
    public void onResponse(Call call, Response response)  {
        try{
            HostelPage.setResponseData(this.page, response.body().string());
        }catch(Exception e){
            this.page.runOnUiThread(() -> this.page.showError( "5001"));
            return;
        }
        if(HostelPage.getResponseData(this.page)==null){
            this.page.runOnUiThread(() -> this.page.showError( "5001"));
        }else{
            this.page.runOnUiThread(new HostelPageLoadRunnable(this,response));
        }
        // Set once a body has been read, whether or not it held data; a read that throws returns
        // before reaching here.
        HostelPage.setLoginTried(this.page, true);
    }
}
