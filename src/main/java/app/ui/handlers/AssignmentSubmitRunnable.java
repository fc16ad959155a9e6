/*
 * Handles the server reply to an assignment submission on the UI thread. It updates the submit
 * button, the loading view and toasts on the page reached through owner.owner.page. The reply is
 * parsed from body text the page already holds. A "status" of "success" sets progress to 100 and
 * hands control to AssignmentAddNew.onSubmitSuccess. Every other outcome re-enables the button,
 * sets its text to the translated error and its progress to -1.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvirex.eduopus.app.AssignmentAddNew;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

/**
 * Runnable for handling assignment submit response on UI thread.
 */
public class AssignmentSubmitRunnable implements Runnable {
    public final AssignmentSubmitCallback owner;
    /**
     * Only its HTTP status is read here. The body text comes from the page instead, so it must be
     * stored there before this runnable runs.
     */
    public final Response response;

    public AssignmentSubmitRunnable(AssignmentSubmitCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // isSuccessful is true for codes 200 to 299. Any other code skips parsing and shows
            // "5010".
            if (this.response.isSuccessful()) {

                JsonParser jsonParser = new JsonParser();
                JsonObject data = null;
                try
                {
                    // Gson throws on malformed text, and getAsJsonObject throws when the top level
                    // is not an object. Both cases land in the catch below with data still null,
                    // so the null branch further down also runs.
                    JsonElement jsonElement = jsonParser.parse(AssignmentAddNew.getResponseBody(owner.owner.page));
                    data = jsonElement.getAsJsonObject();
                } catch(Exception e) {
                    Toast.makeText(owner.owner.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                    AssignmentAddNew.getSubmitButton(owner.owner.page).setEnabled(true);
                    AssignmentAddNew.getSubmitButton(owner.owner.page).setText(AppUtils.translate("errorOccurred", "Error Occurred"));
                    AssignmentAddNew.getSubmitButton(owner.owner.page).setProgress(-1);
                }


                if(data != null) {

                    String status = JsonUtils.getString(data, "status");

                    // The value must equal "success" exactly. Any other value, including a
                    // differently cased one, takes the error path.
                    if(status.equals("success")) {

                        AssignmentAddNew.getSubmitButton(owner.owner.page).setEnabled(true);
                        // Progress 100 marks completion here, while -1 in the error paths marks
                        // failure.
                        AssignmentAddNew.getSubmitButton(owner.owner.page).setProgress(100);
                        Toast.makeText(owner.owner.page, AppUtils.translate("success", "Success"), Toast.LENGTH_LONG).show();

                        AssignmentAddNew.onSubmitSuccess(owner.owner.page);

                    } else {

                        Toast.makeText(owner.owner.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                        AssignmentAddNew.getSubmitButton(owner.owner.page).setEnabled(true);
                        AssignmentAddNew.getSubmitButton(owner.owner.page).setText(AppUtils.translate("errorOccurred", "Error Occurred"));
                        AssignmentAddNew.getSubmitButton(owner.owner.page).setProgress(-1);
                    }

                } else {
                    Toast.makeText(owner.owner.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                    AssignmentAddNew.getSubmitButton(owner.owner.page).setEnabled(true);
                    AssignmentAddNew.getSubmitButton(owner.owner.page).setText(AppUtils.translate("errorOccurred", "Error Occurred"));
                    AssignmentAddNew.getSubmitButton(owner.owner.page).setProgress(-1);
                }

                // The loading view is hidden only on this branch. The non-2xx path and the
                // exception path leave it as it was.
                AssignmentAddNew.getLoadingView(owner.owner.page).setVisibility(View.INVISIBLE);

            } else {
                owner.owner.page.showError("5010");

                AssignmentAddNew.getSubmitButton(owner.owner.page).setEnabled(true);
                AssignmentAddNew.getSubmitButton(owner.owner.page).setText(AppUtils.translate("errorOccurred", "Error Occurred"));
                AssignmentAddNew.getSubmitButton(owner.owner.page).setProgress(-1);
            }
        }catch(Exception e) {

            // Prompt Error
            owner.owner.page.showError("5002");

            // Any exception thrown in the block above ends here with "5002" and the same button
            // reset as the other failures.
            AssignmentAddNew.getSubmitButton(owner.owner.page).setEnabled(true);
            AssignmentAddNew.getSubmitButton(owner.owner.page).setText(AppUtils.translate("errorOccurred", "Error Occurred"));
            AssignmentAddNew.getSubmitButton(owner.owner.page).setProgress(-1);
        }
    }
}
