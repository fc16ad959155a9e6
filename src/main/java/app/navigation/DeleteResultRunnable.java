/*
 * Turns a delete response into user feedback on the UI thread. An unsuccessful status or a body
 * that is not a JSON object gives an error toast; otherwise the "status" field picks a success or
 * failure alert dialog. The alert replaces the progress dialog, and any exception while building
 * it ends in the same error toast.
 */
package app.navigation;

import android.widget.Toast;

import com.qateralnada.iraqna.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;

public class DeleteResultRunnable implements Runnable {
    public final DeleteCallback parent;
    public final Response response;
    public final String body;

    public DeleteResultRunnable(DeleteCallback parent, Response response, String body) {
        this.parent = parent;
        this.response = response;
        this.body = body;
    }

    @Override
    public void run() {
        SweetAlertDialog dialog;
        try {
            // A response that fails this check hides the progress dialog and shows an error
            // message.
            if (!response.isSuccessful()) {
                parent.progressDialog.hide();
                Toast.makeText(parent.owner.activity, AppUtils.translate("errorOccurred",
                        "Error Occurred"), Toast.LENGTH_LONG).show();
                return;
            }
            JsonParser parser = new JsonParser();
            // root stays null when parsing throws or the body is not an object, and the check
            // below turns that into an early return.
            JsonObject root = null;
            try {
                root = parser.parse(body).getAsJsonObject();
            } catch (Exception ignored) {
                Toast.makeText(parent.owner.activity, AppUtils.translate("errorOccurred",
                        "Error Occurred"), Toast.LENGTH_LONG).show();
            }
            if (root == null) {
                Toast.makeText(parent.owner.activity, AppUtils.translate("errorOccurred",
                        "Error Occurred"), Toast.LENGTH_LONG).show();
                return;
            }

            int type;
            int message;
            // getString returns an empty string for a missing status, so only the exact text
            // "success" takes the first branch.
            if (JsonUtils.getString(root, "status").equals("success")) {
                type = 2;
                message = R.string.delete_success;

            } else {
                type = 1;
                message = R.string.delete_failed;

            }
            dialog = new SweetAlertDialog(parent.owner.activity, type);
            dialog.setTitleText(parent.owner.activity.getResources().getString(message));
            dialog.setCanceledOnTouchOutside(true);

        } catch (Exception e) {
            Toast.makeText(parent.owner.activity, AppUtils.translate("errorOccurred",
                    "Error Occurred"), Toast.LENGTH_LONG).show();
            return;
        }

        // Showing is kept apart, so an exception while hiding or showing is swallowed instead of
        // becoming an error toast.
        try {
            parent.progressDialog.hide();
            dialog.show();

        } catch (Exception ignored) {
        }
    }
}
