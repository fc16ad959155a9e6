/*
 * Shows the students of one exam, class and subject as editable rows, starting from the list
 * passed in EXTRA_LIST. showStudents builds one row per student in list order. getStudents copies
 * the typed values back into those models by row index, so rows and the students list must stay in
 * step, and showStudents is the only method here that rebuilds them. refresh posts the exam,
 * class, subject and optional section ids through Ion, and on a usable answer it replaces the list
 * using parseStudents and redraws. Static accessors expose the spinner and resultHolder to other
 * classes.
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.fonts.ParentStyledTextView;
import com.velvirex.eduopus.models.ExamMarkModel;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import app.ui.handlers.ExamMarkLoadClick;
import app.ui.handlers.ExamMarkRefreshClickListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Marks of one exam, class and subject, one row per student, saved together.
 * Extras: exam_id, class_id, subject_id, section_id (may be absent), exam, subject (names) and
 * EXTRA_LIST (the students with their current marks).
 */
public class ExamMarkPage extends FragmentActivity {

    /**
     * Row i in rows is built from element i of this list, and getStudents relies on that order.
     */
    public ArrayList<ExamMarkModel> students = new ArrayList<>();
    public HashMap<String, Object> resultHolder = new HashMap<>();
    public View progressView;
    public ViewGroup rows;

    public static View getProgressView(ExamMarkPage page) {
        return page.progressView;
    }

    public static HashMap<String, Object> getResultHolder(ExamMarkPage page) {
        return page.resultHolder;
    }

    /**
     * The students of an exam marks answer ({"students": [{id, fullName, studentRollId, examMark,
     * markComments}]}).
     */
    public static ArrayList<ExamMarkModel> parseStudents(JsonObject data) {
        // Keeps the order of the answer, which sets the order of the rows showStudents draws.
        ArrayList<ExamMarkModel> list = new ArrayList<>();
        for (JsonElement item : JsonUtils.getArray(data, "students")) {
            JsonObject st = item.getAsJsonObject();
            list.add(new ExamMarkModel(JsonUtils.getInt(st, "id"), JsonUtils.getString(st, "fullName"),
                    JsonUtils.getString(st, "studentRollId"), JsonUtils.getString(st, "examMark"), JsonUtils.getString(st, "markComments")));
        }
        return list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_exam_marks);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        findViewById(R.id.head_drawer_toggle).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("examMarks", "Exam Marks"));
        ((TextView) findViewById(R.id.exam_marks_title)).setText(AppUtils.orEmpty(getIntent().getStringExtra("exam"))
                + " - " + AppUtils.orEmpty(getIntent().getStringExtra("subject")));
        progressView = findViewById(R.id.gen_loader);
        progressView.setVisibility(View.INVISIBLE);
        rows = (ViewGroup) findViewById(R.id.exam_marks_list);
        findViewById(R.id.refresh).setOnClickListener(new ExamMarkRefreshClickListener(this));
        TextView save = (TextView) findViewById(R.id.exam_marks_save);
        save.setText(AppUtils.translate("saveMarks", "Save marks"));
        save.setOnClickListener(new ExamMarkLoadClick(this));
        // Without EXTRA_LIST the list stays empty, and showStudents shows only the empty view.
        if (getIntent().getParcelableArrayListExtra("EXTRA_LIST") != null) {
            students = getIntent().getParcelableArrayListExtra("EXTRA_LIST");
        }
        showStudents();
    }

    public void showStudents() {
        // Clearing first keeps the rows and the students list index-aligned after a refresh
        // replaces the list.
        rows.removeAllViews();
        for (ExamMarkModel student : students) {
            View row = getLayoutInflater().inflate(R.layout.page_exam_marks_item, rows, false);
            ((ParentStyledTextView) row.findViewById(R.id.header_title)).setNotNullText(student.fullName);
            ((ParentStyledTextView) row.findViewById(R.id.exam_roll_data)).setNotNullText(student.studentRollId);
            ((EditText) row.findViewById(R.id.exam_mark_input)).setText(student.examMark);
            ((EditText) row.findViewById(R.id.exam_comment_input)).setText(student.markComments);
            rows.addView(row);
        }
        // The empty view is shown only when there are no students; otherwise it is set to GONE.
        findViewById(R.id.empty_view).setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The students with the marks and comments as typed in their rows.
     */
    public ArrayList<ExamMarkModel> getStudents() {
        // Precondition: rows must hold one child per student, in the same order, as showStudents
        // leaves it.
        for (int i = 0; i < students.size(); i++) {
            View row = rows.getChildAt(i);
            // The models are changed in place and the same list is returned, so later reads of
            // students also see the typed values.
            students.get(i).examMark = ((EditText) row.findViewById(R.id.exam_mark_input)).getText().toString();
            students.get(i).markComments = ((EditText) row.findViewById(R.id.exam_comment_input)).getText().toString();
        }
        return students;
    }

    /**
     * Asks for the sheet again and shows the marks as the server now holds them.
     */
    public void refresh() {
        String token = AppUtils.getToken(this);
        if (token == null) {
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        // The ids are sent as form body fields; Ion's setTimeout is in milliseconds, so this is 10
        // seconds.
        Builders.Any.U form = Ion.with(this).load(App.getApiUrl() + ApiConfig.EXAM_MARKS)
                .setHeader("Authorization", "Bearer " + token).setTimeout(10000)
                .setBodyParameter("exam", AppUtils.orEmpty(getIntent().getStringExtra("exam_id")))
                .setBodyParameter("classId", AppUtils.orEmpty(getIntent().getStringExtra("class_id")))
                .setBodyParameter("subjectId", AppUtils.orEmpty(getIntent().getStringExtra("subject_id")));
        // sectionId is added only when the intent carries one; the other three fields are always
        // sent.
        if (getIntent().getStringExtra("section_id") != null) {
            form.setBodyParameter("sectionId", getIntent().getStringExtra("section_id"));
        }
        // Ion runs this callback on the main thread by default, so views can be updated here
        // directly.
        form.asJsonObject().setCallback((e, result) -> {
            progressView.setVisibility(View.INVISIBLE);
            // A failed request, an empty answer or an answer without "students" keeps the current
            // list and rows and only shows a toast.
            if (e == null && result != null && result.has("students")) {
                students = parseStudents(result);
                showStudents();
            } else {
                Toast.makeText(this, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
            }
        });
    }
}
