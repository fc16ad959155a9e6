/*
 * Handles the assignment request's reply off the UI thread. It reads the body into the page's
 * stored response and posts every toast or follow-up task to the page's UI thread.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.AssignmentsPage;

import app.navigation.AppUtils;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public class AssignmentSubmitCallback2 implements Callback {
    public final AssignmentClickListener owner;
    public final View view;

    public AssignmentSubmitCallback2(AssignmentClickListener received0, View received1) {
        this.owner = received0;
        this.view = received1;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure goes to AssignmentsErrorRunnable, which gets this callback and the
        // exception.
        owner.page.runOnUiThread(new AssignmentsErrorRunnable(this, e));

    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            // If the body cannot be read, a 5001 toast is shown and nothing else runs.
            AssignmentsPage.setResponse(owner.page, response.body().string());
        } catch (Exception ex) {
            owner.page.runOnUiThread(() -> Toast.makeText(owner.page, AppUtils.translate("errorOccurred", "Error Occurred") + " - Error Code : 5001", Toast.LENGTH_LONG).show());
            return;
        }
        if (AssignmentsPage.getResponse(owner.page) != null) {
            // A stored body goes, with the Response, to AssignmentApplyTask on the UI thread.
            owner.page.runOnUiThread(new AssignmentApplyTask(this, response));
        } else {
            owner.page.runOnUiThread(() -> Toast.makeText(owner.page, AppUtils.translate("errorOccurred", "Error Occurred") + " - Error Code : 5001", Toast.LENGTH_LONG).show());
        }
    }
}
