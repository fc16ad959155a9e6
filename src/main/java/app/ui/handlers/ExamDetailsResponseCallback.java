/*
 * OkHttp callback for an ExamDetails page. Failures go to ExamDetailsErrorTask on the UI thread. A
 * body stored on the page is parsed there by ExamDetailsParseTask. An unreadable or null body
 * shows error code "5001", and unlike the class list callbacks it never retries.
 */
package app.ui.handlers;

import com.velvirex.eduopus.app.ExamDetails;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class ExamDetailsResponseCallback implements Callback {
    public final ExamDetails page;
    public ExamDetailsResponseCallback(ExamDetails page){
        this.page = page;
    }
    @Override
    public void onFailure(Call call, final IOException exception) {
        page.runOnUiThread(new ExamDetailsErrorTask(this, exception));
    }

    @Override
    public void onResponse(Call call, final Response response) {
        // Keep the raw body on the page; it is parsed on the UI thread
        try {
            ExamDetails.setResponseBody(page, response.body().string());
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            // Without the return, an older body still stored on the page would pass the check
            // below and be parsed as if it were this reply.
            return;
        }
        if(ExamDetails.getResponseBody(page) != null) {
            page.runOnUiThread(new ExamDetailsParseTask(this, response));
        }else{
            page.runOnUiThread(() -> page.showError("5001"));
        }
    }
}
