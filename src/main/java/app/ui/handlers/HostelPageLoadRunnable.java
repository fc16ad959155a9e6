/*
 * Handles a read hostel response on the UI thread. When the status is successful and the stored
 * body parses to an object with a token longer than one character, the token is saved and
 * loadHostels runs again. Every other outcome ends in showError: 5011 for an object lacking such a
 * token, the message built from the body for a failing status, 5001 after a parse failure, and
 * 5002 if anything throws.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.HostelPage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class HostelPageLoadRunnable implements  Runnable {
    public final HostelPageCallback request;
    public final Response response;
    public HostelPageLoadRunnable(HostelPageCallback request, Response response){
        this.request=request;
        this.response=response;
    }
    @Override
    public void run() {
        try {
            String error="5001";
            if (this.response.isSuccessful()) {
                JsonParser client = new JsonParser();
                JsonObject val=null;
                try {
                    val=client.parse(HostelPage.getResponseData( this.request.page)).getAsJsonObject();
                }catch(Exception ex){
                    request.page.showError( "5001");
                }
                if (val != null) {
                    String token= JsonUtils.getString(val,"token");
                    // A one-character token such as "x" counts as absent and falls through to
                    // 5011.
                    if (token!= null && token.length() > 1) {
                        // a new token came back: store it and load again
                        String element = JsonUtils.getString(val,"token");
                        AppUtils.saveToken(request.page.getBaseContext(), element);
                        this.request.page.loadHostels();
                        return;
                    } else {
                        error = "5011";
                    }
                }
            } else {
                error = AppUtils.getErrorMessage(this.request.page.getBaseContext(),  HostelPage.getResponseData( this.request.page));
            }
            request.page.showError( error);
        } catch (Exception ex) {
            request.page.showError( "5002");
        }
    }
}
