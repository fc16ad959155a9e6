/*
 * Turns the Ion reply to the attendance save request started by AttendanceSubmitClick into a
 * toast, then hides the page's loading view. A save counts as successful only with no exception
 * and a "status" field equal to "success". A missing status, any other value or a transport error
 * all show the same error message.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.AttendanceStatPage;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

public class AttendanceSaveCallback implements FutureCallback<JsonObject> {
    public final AttendanceSubmitClick parent;
    /**
     * Holds the last status read from a reply, so it stays readable after completion; it stays
     * null when the request failed.
     */
    public String status;

    public AttendanceSaveCallback(AttendanceSubmitClick parent){
        this.parent = parent;
    }

    @Override
    public void onCompleted(Exception e, JsonObject result) {
        String message;
        // Despite the name, this holds the toast duration: long by default, short only for a
        // successful save.
        int toastDirection = Toast.LENGTH_LONG;
        if(e == null){
            this.status = JsonUtils.getString(result, "status");
            if(this.status != null && this.status.equals("success")){
                message = AppUtils.translate("attendanceSaved","Attendance Saved");
                toastDirection = Toast.LENGTH_SHORT;
            }
            else{
                message = AppUtils.translate("errorOccurred","Error Occurred");
            }
        }
        else{
            message = AppUtils.translate("errorOccurred","Error Occurred");
        }
        Toast.makeText(parent.page,message,toastDirection).show();
        // Hidden on every path, undoing the VISIBLE that AttendanceSubmitClick sets before
        // sending.
        AttendanceStatPage.getLoadingView(parent.page).setVisibility(View.INVISIBLE);
    }
}
