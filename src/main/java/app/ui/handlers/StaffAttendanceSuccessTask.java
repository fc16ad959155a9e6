/*
 * On the UI thread, turns the stored staff attendance reply into a list of
 * StaffAttendanceStatModel and starts StaffAttendanceStatPage with it. A non-success status shows
 * 5010, and an exception anywhere in parsing or launching shows 5002. The submit button's progress
 * and enabled state are reset only on the success path.
 */
package app.ui.handlers;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvirex.eduopus.app.StaffAttendancePage;
import com.velvirex.eduopus.app.StaffAttendanceStatPage;
import com.velvirex.eduopus.models.StaffAttendanceStatModel;

import app.navigation.JsonUtils;

import java.util.ArrayList;

import okhttp3.Response;

/**
 * Runs on the UI thread with the staff attendance sheet of the day chosen: its "staff" open
 * StaffAttendanceStatPage with the day the sheet is saved under.
 */
public class StaffAttendanceSuccessTask implements Runnable {
    public final StaffAttendanceCallback owner;
    public final Response response;

    public StaffAttendanceSuccessTask(StaffAttendanceCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        StaffAttendancePage page = owner.owner.page;
        try {
            if (!response.isSuccessful()) {
                page.showError("5010");
                return;
            }
            // Parse errors are not caught on their own here, so malformed text reaches the outer
            // catch and shows 5002. A missing "staff" key does too, because getAsJsonArray then
            // returns null and the loop throws.
            JsonObject result = new JsonParser().parse(StaffAttendancePage.getResponseBody(page)).getAsJsonObject();
            ArrayList<StaffAttendanceStatModel> staff = new ArrayList<>();
            for (JsonElement element : result.getAsJsonArray("staff")) {
                JsonObject member = element.getAsJsonObject();
                staff.add(new StaffAttendanceStatModel(JsonUtils.getInt(member, "id"), JsonUtils.getString(member, "fullName"),
                        JsonUtils.getString(member, "role"), JsonUtils.getString(member, "attendance")));
            }
            StaffAttendancePage.getSubmitButton(page).setProgress(0);
            StaffAttendancePage.getSubmitButton(page).setEnabled(true);
            Intent intent = new Intent(page, StaffAttendanceStatPage.class);
            // putParcelableArrayListExtra requires the models to be Parcelable; the selected day
            // is sent beside them under "attendanceDay".
            intent.putParcelableArrayListExtra("EXTRA_LIST", staff);
            intent.putExtra("attendanceDay", StaffAttendancePage.getSelectedDay(page));
            page.startActivity(intent);
        } catch (Exception e) {
            page.showError("5002");
        }
    }
}
