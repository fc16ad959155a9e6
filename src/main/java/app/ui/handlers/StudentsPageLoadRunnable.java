/*
 * Handles a students response once its body is stored on the page. When the status is successful
 * and the body parses to a JSON object with a token longer than one character, the token is saved
 * and a new load starts. Every other outcome ends in showError: 5011 for an object lacking such a
 * token, the message built from the body for a failing status, 5001 after a parse failure, and
 * 5002 if anything throws.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.StudentsPage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class StudentsPageLoadRunnable implements  Runnable {
    public final StudentsLoadCallback request;
    public final Response response;
    public StudentsPageLoadRunnable(StudentsLoadCallback request, Response response){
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
                    val=client.parse(StudentsPage.getResponseBody( this.request.page)).getAsJsonObject();
                }catch(Exception ex){
                    // val stays null here, so the code falls through to showError with its
                    // starting value of 5001.
                    request.page.showError( "5001");
                }
                if (val != null) {
                    String token= JsonUtils.getString(val,"token");
                    // A token of one character, such as "x", counts as absent.
                    if (token!= null && token.length() > 1) {
                        // a new token came back: store it and load again
                        String element = JsonUtils.getString(val,"token");
                        AppUtils.saveToken(request.page.getBaseContext(), element);
                        // When appendMode is false, paging starts again at page 1; when true, the
                        // whole list is fetched again.
                        if(this.request.appendMode==false){
                            StudentsPage.setPageIndex( this.request.page,1);
                            this.request.page.loadPage(StudentsPage.getPageIndex( this.request.page ) );
                        }else{
                            this.request.page.fetchStudents();
                        }
                        // Returning skips the showError call below, since a new load has already
                        // been started.
                        return;
                    } else {
                        error = "5011";
                    }
                }
            } else {
                error = AppUtils.getErrorMessage(this.request.page.getBaseContext(),  StudentsPage.getResponseBody( this.request.page));
            }
            request.page.showError( error);
        } catch (Exception ex) {
            request.page.showError( "5002");
        }
    }
}
