/*
 * Handles the OkHttp reply to the class list request of a HomeworkAddNew page. Network failures
 * are posted to HomeworkLoadErrorTask on the UI thread. A body saved on the page is handed to
 * HomeworkClassesLoadRunnable on the UI thread to parse. If reading throws or the saved body is
 * null, the attempt count rises, a toast shows it and loadClasses is called again.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.HomeworkAddNew;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class HomeworkResponseCallback2 implements Callback {
    public final HomeworkAddNew page;
    public HomeworkResponseCallback2(HomeworkAddNew page){
        this.page = page;
    }

    @Override
    public void onFailure(Call call, final IOException exception) {
        page.runOnUiThread(new HomeworkLoadErrorTask(this, exception));
    }

    @Override
    public void onResponse(Call call, final Response response) {
        // On any failure count the attempt and request the classes again
        try
        {
            // HomeworkClassesLoadRunnable parses the string saved on the page, not the response it
            // is given.
            HomeworkAddNew.setResponseBody(page, response.body().string());
        }
        catch (Exception e)
        {
            HomeworkAddNew.incrementAttempts(page);
            // This runs on the callback thread, so the toast is posted to the UI thread.
            page.runOnUiThread(() -> Toast.makeText(page, "Please wait we trying to reload classes, Attempt : " + HomeworkAddNew.getAttempts(page), Toast.LENGTH_LONG).show());
            page.loadClasses();
            return;
        }

        if(HomeworkAddNew.getResponseBody(page) != null){
            page.runOnUiThread(new HomeworkClassesLoadRunnable(this,response));
        }else{
            HomeworkAddNew.incrementAttempts(page);
            page.runOnUiThread(() -> Toast.makeText(page, "Please wait we trying to reload classes, Attempt : " + HomeworkAddNew.getAttempts(page), Toast.LENGTH_LONG).show());
            page.loadClasses();
        }

    }
}
