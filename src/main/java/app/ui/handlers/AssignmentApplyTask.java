/*
 * Handles a server reply deciding whether the user may apply to an assignment. It parses the JSON
 * text stored on the assignments page and reads the verdict from it. It then either records the
 * tapped assignment and opens a file picker, or clears the selection and shows the server's
 * message. The page and the tapped view both come from the owning callback, whose view tag carries
 * the assignment number.
 */
package app.ui.handlers;

import android.widget.Toast;

import com.velvirex.eduopus.app.AssignmentsPage;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nbsp.materialfilepicker.MaterialFilePicker;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

// server response handler - runnable
public class AssignmentApplyTask implements Runnable {

    // listener instance
    public final AssignmentSubmitCallback2 owner;

    // server response
    public final Response response;

    // listener constructor
    public AssignmentApplyTask(AssignmentSubmitCallback2 owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    // response handler
    @Override
    public void run() {

        // set JsonObject reponse
        JsonObject responseObj = null;

        // proceed server response
        try {
            if (response.isSuccessful()) {

                // parse server response json string to JsonObject
                JsonParser parser = new JsonParser();

                try {
                    // The JSON comes from the page's stored response text; if it fails to parse,
                    // responseObj stays null and nothing after the 5001 toast runs.
                    responseObj = parser.parse(AssignmentsPage.getResponse(owner.owner.page)).getAsJsonObject();
                } catch (Exception e) {
                    Toast.makeText(owner.owner.page, AppUtils.translate("errorOccurred", "Error Occurred") + " - Error Code : 5001", Toast.LENGTH_LONG).show();
                }

                // check response status
                if (responseObj != null) {

                    // set status flag
                    Boolean canApply = false;

                    // read status or canApply flag
                    if (responseObj.has("status")) {
                        // A "status" key takes priority, and any value except "failed" allows
                        // applying, e.g. "ok" gives true.
                        canApply = !JsonUtils.getString(responseObj, "status").equals("failed");
                    } else {
                        if (responseObj.has("canApply")) {
                            // Only the exact text "true" allows applying.
                            canApply = JsonUtils.getString(responseObj, "canApply").equals("true");
                        } else {
                            // With neither key present canApply stays false, so the rejection
                            // branch below also runs after this toast.
                            Toast.makeText(owner.owner.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                        }
                    }

                    // proceed submission status
                    if (canApply) {

                        // store selected assignment
                        AssignmentsPage.setSelectedAssignment(owner.owner.page, (Integer) owner.view.getTag());

                        // start the file picker
                        MaterialFilePicker picker = new MaterialFilePicker();
                        picker.withActivity(owner.owner.page);
                        // Request code 1 marks the picker's result when it returns to the page
                        // activity.
                        picker.withRequestCode(1);
                        picker.withHiddenFiles(true);
                        picker.start();

                    } else {

                        // reset selected assignment
                        AssignmentsPage.setSelectedAssignment(owner.owner.page, 0);

                        // inform user of the submission error
                        Toast.makeText(owner.owner.page, JsonUtils.getString(responseObj, "message"), Toast.LENGTH_LONG).show();

                    }
                }
            }
        } catch (Exception e) {
            // Any other exception, including a view tag that is not an Integer, is shown as code
            // 5002.
            Toast.makeText(owner.owner.page, AppUtils.translate("errorOccurred", "Error Occurred") + " - Error Code : 5002", Toast.LENGTH_LONG).show();
        }
    }

}
