/*
 * Shows one long toast on the owning AssignmentUploadHandler's page when an asynchronous JSON
 * request completes.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.AssignmentsPage;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

public class AssignmentsLoadCallback implements FutureCallback<JsonObject> {
    public final AssignmentUploadHandler owner;

    public AssignmentsLoadCallback(AssignmentUploadHandler received0) {
        this.owner = received0;
    }

    @Override
    public void onCompleted(Exception e, JsonObject jsonObject2) {
        String str;
        // With no error, a null result shows nothing and a result with a status key shows its
        // message text. Any other result, and any error, shows the translated Error Occurred text.
        if (e == null) {
            if (jsonObject2 == null)
                return;
            str=(jsonObject2.has("status")) ? JsonUtils.getString(jsonObject2, "message") : AppUtils.translate("errorOccurred","Error Occurred");
        } else {
            str = AppUtils.translate("errorOccurred","Error Occurred");
        }
        Toast.makeText(owner.page, str, Toast.LENGTH_LONG).show();
    }
}
