/*
 * Sends the attendance shown on a staff attendance page to the server when clicked. It needs a
 * non-empty attendance list and a stored token, then shows the progress view. It builds a JSON
 * body from the attendance day and the page's attendance data and sends it with Ion.
 * AttendanceSaveCallback2 receives the reply and hides the progress view again.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.StaffAttendanceStatPage;
import com.velvirex.eduopus.utils.App;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import app.navigation.AppUtils;
import app.navigation.ApiConfig;

public class AttendanceSaveListener implements View.OnClickListener {

    public final StaffAttendanceStatPage page;
    /**
     * Token read on the last click that passed the list check.
     */
    public String authToken;

    /**
     * Creates a listener that saves the staff attendance shown on the given
     * {@link StaffAttendanceStatPage}.
     *
     * @param page the {@link StaffAttendanceStatPage} instance.
     */
    public AttendanceSaveListener(StaffAttendanceStatPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        if (StaffAttendanceStatPage.getAttendanceList(page) != null
                && StaffAttendanceStatPage.getAttendanceList(page).size() > 0) {
            // With no token the click stops here: no toast is shown and the progress view is left
            // as it is.
            authToken = AppUtils.getToken(page);
            if (authToken != null) {
                StaffAttendanceStatPage.getProgressView(page).setVisibility(View.VISIBLE);
                if (StaffAttendanceStatPage.getAttendanceDay(page) != null
                        && StaffAttendanceStatPage.getAttendanceList(page) != null) {
                    JsonObject params = new JsonObject();
                    params.addProperty("attendanceDay", StaffAttendanceStatPage.getAttendanceDay(page));
                    params.add("stAttendance", page.getAttendanceData());

                    // For example, a token abc is sent as the header "Bearer abc"; the request
                    // times out after 10000 ms, which is ten seconds.
                    Builders.Any.F request = Ion.with(page)
                            .load(App.getApiUrl() + ApiConfig.STAFF_ATTENDANCE_PATH)
                            .setHeader("Authorization", "Bearer " + authToken)
                            .setTimeout(10000)
                            .setJsonObjectBody(params);

                    // The callback gets this listener so it can reach the same page for its toast
                    // and progress view.
                    request.asJsonObject().setCallback(new AttendanceSaveCallback2(this));
                }
            }
        } else {
            // A null or empty list shows a long error toast and keeps the progress view hidden, so
            // no request is made.
            Toast.makeText(page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
            StaffAttendanceStatPage.getProgressView(page).setVisibility(View.INVISIBLE);
        }
    }

}
