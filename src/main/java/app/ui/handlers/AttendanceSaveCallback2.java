/*
 * Handles the server's reply to a staff attendance save. A reply whose status field is exactly
 * success gives a short "saved" toast. A missing status, any other value or a request exception
 * gives a long error toast. The page's progress view is hidden in every case.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.StaffAttendanceStatPage;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

public class AttendanceSaveCallback2 implements FutureCallback<JsonObject> {

    public final AttendanceSaveListener owner;
    /**
     * Status read from the last reply; it keeps its old value when the request failed with an
     * exception.
     */
    public String status;

    public AttendanceSaveCallback2(AttendanceSaveListener owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted(Exception e, JsonObject response) {
        int duration = Toast.LENGTH_LONG;
        String text;
        if (e == null) {
            status = JsonUtils.getString(response, "status");
            if (status != null && status.equals("success")) {
                text = AppUtils.translate("attendanceSaved", "Attendance Saved");
                duration = Toast.LENGTH_SHORT;
            } else {
                text = AppUtils.translate("errorOccurred", "Error Occurred");
            }
        } else {
            text = AppUtils.translate("errorOccurred", "Error Occurred");
        }
        Toast.makeText(owner.page, text, duration).show();
        StaffAttendanceStatPage.getProgressView(owner.page).setVisibility(View.INVISIBLE);
    }

}
