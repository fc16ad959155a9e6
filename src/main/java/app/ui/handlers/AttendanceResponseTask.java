/*
 * Parses the page's stored attendance response into AttendanceStatModel items and resets the
 * page's loading view and progress button. It then starts AttendanceStatPage with the list and the
 * day, class and subject ids. An unsuccessful HTTP status reports code 5010, and any exception
 * during parsing or starting reports code 5002.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvirex.eduopus.app.AttendancePage;
import com.velvirex.eduopus.app.AttendanceStatPage;
import com.velvirex.eduopus.models.AttendanceStatModel;

import app.navigation.JsonUtils;

import java.util.ArrayList;

import okhttp3.Response;

/**
 * Runs on the UI thread with the attendance sheet of the class and day chosen: its "students"
 * open AttendanceStatPage, with the day, class and subject the sheet is saved under.
 */
public class AttendanceResponseTask implements Runnable {
    public final AttendanceCallback owner;
    public final Response response;

    public AttendanceResponseTask(AttendanceCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        AttendancePage page = owner.owner.page;
        try {
            // The status is checked first, so a failed response is never parsed.
            if (!response.isSuccessful()) {
                page.showError("5010");
                return;
            }
            // The JSON comes from the page's saved response string, not from this task's Response
            // body; a null or malformed string throws and ends in code 5002.
            JsonObject result = new JsonParser().parse(AttendancePage.getResponse(page)).getAsJsonObject();
            ArrayList<AttendanceStatModel> students = new ArrayList<>();
            // A missing "students" key makes getAsJsonArray return null, and iterating it throws,
            // which also lands in 5002.
            for (JsonElement element : result.getAsJsonArray("students")) {
                JsonObject student = element.getAsJsonObject();
                students.add(new AttendanceStatModel(JsonUtils.getInt(student, "id"), JsonUtils.getString(student, "fullName"),
                        JsonUtils.getString(student, "studentRollId"), JsonUtils.getString(student, "attendance")));
            }
            // This method resets the loading view and button only on this success path.
            AttendancePage.getLoadingView(page).setVisibility(View.INVISIBLE);
            AttendancePage.getProgressButton(page).setProgress(0);
            AttendancePage.getProgressButton(page).setEnabled(true);
            Intent intent = new Intent(page, AttendanceStatPage.class);
            intent.putParcelableArrayListExtra("EXTRA_LIST", students);
            intent.putExtra("attendanceDay", AttendancePage.getAttendanceDay(page));
            intent.putExtra("classId", AttendancePage.getClassId(page));
            intent.putExtra("subjectId", AttendancePage.getSubjectId(page));
            page.startActivity(intent);
        } catch (Exception e) {
            page.showError("5002");
        }
    }
}
