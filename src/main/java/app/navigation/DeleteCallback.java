package app.navigation;

import android.widget.Toast;

import c.b.a.o_2;

import java.io.IOException;

import o.P;
import o.i_2;
import o.j_2;

/**
 * Network callback for a delete request; it sends results to the owning activity's UI thread.
 */
public class DeleteCallback implements j_2 {

    public final ConfirmRequestListener owner;
    public final o_2 progressDialog;

    public DeleteCallback(ConfirmRequestListener owner, o_2 progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(i_2 call, IOException exception) {
        owner.activity.runOnUiThread(new ConnectionErrorToast(this, exception));
    }

    @Override
    public void a(i_2 call, P response) {
        String body;
        try {
            // The body is read here, off the UI thread, before the result is handed to the UI
            // runnable.
            body = response.a().e();
        } catch (Exception ignored) {
            // This toast is raised directly from the callback's thread rather than posted to the
            // UI thread.
            Toast.makeText(owner.activity, AppUtils.translate("errorOccurred",
                    "Error Occurred"), Toast.LENGTH_LONG).show();
            return;
        }
        if (body != null) {
            owner.activity.runOnUiThread(new DeleteResultRunnable(this, response, body));
        } else {
            Toast.makeText(owner.activity, AppUtils.translate("errorOccurred",
                    "Error Occurred"), Toast.LENGTH_LONG).show();
        }
    }
}
