/*
 * Runs on the UI thread with the homework details response and its already-read body. A failed
 * status shows the server's error message, and an unparsable body shows 5001. Otherwise the texts
 * are filled, the download button appears when a file is named, and the user role decides the
 * rest. Students see the done action, staff get one tappable row per student, and parents see
 * neither. The view switches to DataView only after everything is built, and any exception shows
 * 5002.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.HomeworkView;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.FileDownloader;
import app.navigation.JsonUtils;

import okhttp3.Response;

/**
 * Shows the homework details on the UI thread: its texts, its file, the done button of a student
 * and, for staff, the class's students, a tap on one marking it done or not done for them.
 */
public class HomeworkResponseRunnable implements Runnable {
    public final HomeworkRequestCallback owner;
    public final Response response;
    public final String body;

    public HomeworkResponseRunnable(HomeworkRequestCallback owner, Response response, String body) {
        this.owner = owner;
        this.response = response;
        this.body = body;
    }

    @Override
    public void run() {
        final HomeworkView view = owner.view;
        try {
            if (!response.isSuccessful()) {
                view.showError(AppUtils.getErrorMessage(view.getBaseContext(), body));
                return;
            }
            JsonObject homework;
            try {
                // parseString is Gson's static parser; a body that is not a JSON object throws
                // here and shows 5001.
                homework = JsonParser.parseString(body).getAsJsonObject().getAsJsonObject("homework");
            } catch (Exception e) {
                view.showError("5001");
                return;
            }
            final String title = JsonUtils.getString(homework, "homeworkTitle");
            text(view, R.id.title, title);
            // Sections are appended only when present, giving for example "Math - 5A - B" or "Math
            // - 5A".
            text(view, R.id.sub_title, JsonUtils.getString(homework, "subject") + " - " + JsonUtils.getString(homework, "classes")
                    + (AppUtils.hasText(JsonUtils.getString(homework, "sections")) ? " - " + JsonUtils.getString(homework, "sections") : ""));
            text(view, R.id.teacher, AppUtils.translate("teacher", "Teacher") + ": " + JsonUtils.getString(homework, "teacher"));
            text(view, R.id.Date, AppUtils.translate("homeworkSubmissionDate", "Submission date") + ": " + JsonUtils.getString(homework, "homeworkSubmissionDate")
                    + "\n" + AppUtils.translate("homeworkEvaluationDate", "Evaluation date") + ": " + JsonUtils.getString(homework, "homeworkEvaluationDate"));
            text(view, R.id.details, JsonUtils.getString(homework, "homeworkDescription"));

            final String file = JsonUtils.getString(homework, "homeworkFile");
            View download = view.findViewById(R.id.download_button);
            download.setVisibility(AppUtils.hasText(file) ? View.VISIBLE : View.GONE);
            // The lambda captures view and file; the download URL is built at tap time from
            // view.homeworkId.
            download.setOnClickListener(v -> new FileDownloader().download(view, file,
                    App.getApiUrl() + ApiConfig.homeworkPath + "/download/" + view.homeworkId));

            int role = AppUtils.getUserRole(view.getBaseContext());
            TextView action = (TextView) view.findViewById(R.id.homework_action);
            action.setVisibility(role == AppUtils.ROLE_STUDENT ? View.VISIBLE : View.GONE);
            // A missing "done" key counts as not done, so the student sees "Mark as done".
            action.setText(homework.has("done") && homework.get("done").getAsBoolean()
                    ? AppUtils.translate("homeworkDone", "Done") : AppUtils.translate("markAsDone", "Mark as done"));

            LinearLayout students = (LinearLayout) view.findViewById(R.id.homework_students);
            // Rows from an earlier load are removed first, so a reload does not duplicate
            // students.
            students.removeAllViews();
            if (role != AppUtils.ROLE_STUDENT && role != AppUtils.ROLE_PARENT && homework.has("students")) {
                for (JsonElement element : homework.getAsJsonArray("students")) {
                    final JsonObject student = element.getAsJsonObject();
                    View row = view.getLayoutInflater().inflate(R.layout.page_homework_student_item, students, false);
                    ((TextView) row.findViewById(R.id.student_name)).setText(JsonUtils.getString(student, "fullName"));
                    ((TextView) row.findViewById(R.id.status_data)).setText(student.get("done").getAsBoolean()
                            ? AppUtils.translate("homeworkDone", "Done") : AppUtils.translate("homeworkNotDone", "Not done"));
                    // A tap sends that student's id as text through sendAction; this method does
                    // not change the row's text on tap.
                    row.setOnClickListener(v -> view.sendAction(JsonUtils.getString(student, "id")));
                    students.addView(row);
                }
            }
            // Switches to the data view only after every field and row is set, so a throw above
            // leaves the previous state and shows 5002.
            view.showState(HomeworkView.LoadState.DataView);
        } catch (Exception e) {
            view.showError("5002");
        }
    }

    /**
     * Sets the text of the view with this id; the cast throws if that view is not a TextView, and
     * run then ends in 5002.
     */
    private static void text(HomeworkView view, int id, String value) {
        ((TextView) view.findViewById(id)).setText(value);
    }
}
