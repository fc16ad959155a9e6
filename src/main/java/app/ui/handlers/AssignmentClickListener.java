/*
 * Sends an assignment request when a view is clicked. It refreshes the page's token, and only when
 * one exists does it show a wait toast and post the clicked view's tag as assignmentId to the
 * assignment endpoint, with a bearer header. AssignmentSubmitCallback2 handles the reply
 * asynchronously and is given this listener and the clicked view.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.AssignmentsPage;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AssignmentClickListener implements View.OnClickListener {
    public final AssignmentsPage page;

    public AssignmentClickListener(AssignmentsPage received0) {
        this.page = received0;
    }

    @Override
    public void onClick(View view) {
        // The token is re-read on every click and stored on the page before the check, so a null
        // token makes the click do nothing.
        AssignmentsPage.setToken(page, AppUtils.getToken(page));
        if (AssignmentsPage.getToken(page) != null) {
            Toast.makeText(page, AppUtils.translate("pleaseWait", "Please Wait"), Toast.LENGTH_LONG).show();
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            // String.valueOf turns a view with no tag into the text "null".
            formBodyBuilder.add("assignmentId", String.valueOf(view.getTag()));
            OkHttpClient.Builder builder = (new OkHttpClient()).newBuilder();
            // A new client with a seven-second connect timeout is built for each click.
            builder.connectTimeout(7L, TimeUnit.SECONDS);
            OkHttpClient client = builder.build();
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.addHeader("Authorization", "Bearer " + AssignmentsPage.getToken(page));
            requestBuilder.url(App.getApiUrl() + ApiConfig.assignmentEndpoint);
            requestBuilder.post(formBodyBuilder.build());
            client.newCall(requestBuilder.build()).enqueue(new AssignmentSubmitCallback2( this, view));
        }
    }
}
