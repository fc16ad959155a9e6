package app.ui.handlers;

import com.velvirex.eduopus.app.StudentAttendancePage;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

/**
 * Network callback for the student attendance request; both methods run off the UI thread, so view
 * work is posted to the page.
 */
public class StudentAttendanceCallback implements Callback {

    public final StudentAttendancePage page;

    /**
     * Attendance response callback
     * @param page attendance page that receives the response
     */
    public StudentAttendanceCallback(StudentAttendancePage page) {
        this.page = page;
    }

    /**
     * Attendance response failure callback
     * @param call call object of the network request
     * @param e exception thrown by unsuccessful network request
     */
    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new StudentAttendanceErrorRunnable(this, e));
    }

    /**
     * Attendance response callback
     * @param call call object of the network request
     * @param response response returned from the network request
     */
    @Override
    public void onResponse(Call call, Response response) {
        try {
            // Any failure reading the body, including a null body, shows error 5001 and stops
            // before the success runnable is posted.
            StudentAttendancePage.setResponseBody(page, response.body().string());
        } catch (Exception exception) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        // A body that reads as null is treated like a read failure rather than handed to the
        // runnable.
        if (StudentAttendancePage.getResponseBody(page) == null) {
            page.runOnUiThread(() -> page.showError("5001"));
        } else {
            page.runOnUiThread(new StudentAttendanceRunnable(this, response));
        }
    }
}
