/*
 * Handles the OkHttp reply to the class list request of an AssignmentAddNew page. Transport
 * failures go to AssignmentLoadErrorTask on the UI thread. A body stored on the page is parsed on
 * the UI thread by ClassesLoadRunnable. If reading the body throws, or it is stored as null, the
 * page's attempt count goes up, a toast shows it and loadClasses sends the request again.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.AssignmentAddNew;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class AssignmentResponseCallback implements Callback {
    public final AssignmentAddNew page;
    public AssignmentResponseCallback(AssignmentAddNew page){
        this.page = page;
    }

    @Override
    public void onFailure(Call call, final IOException exception) {
        page.runOnUiThread(new AssignmentLoadErrorTask(this, exception));
    }

    @Override
    public void onResponse(Call call, final Response response) {
        // On any failure count the attempt and request the classes again
        try
        {
            // The string is kept on the page because ClassesLoadRunnable reads it from there, not
            // from the response.
            AssignmentAddNew.setResponseBody(page, response.body().string());
        }
        catch (Exception e)
        {
            AssignmentAddNew.incrementAttempts(page);
            // This runs on the callback thread, so the toast is posted to the UI thread.
            page.runOnUiThread(() -> Toast.makeText(page, "Please wait we trying to reload classes, Attempt : " + AssignmentAddNew.getAttempts(page), Toast.LENGTH_LONG).show());
            page.loadClasses();
            return;
        }

        if(AssignmentAddNew.getResponseBody(page) != null){
            page.runOnUiThread(new ClassesLoadRunnable(this,response));
        }else{
            AssignmentAddNew.incrementAttempts(page);
            page.runOnUiThread(() -> Toast.makeText(page, "Please wait we trying to reload classes, Attempt : " + AssignmentAddNew.getAttempts(page), Toast.LENGTH_LONG).show());
            page.loadClasses();
        }

    }
}
