/*
 * Shows one exam's details. onCreate reads the exam id, title and a map of subject names by id
 * from the intent, then loadExam sends an authorised GET for that id, and
 * ExamDetailsResponseCallback receives the answer. showExamDetails fills the header fields and
 * rebuilds the schedule rows, naming each subject from the passed map when the map has its id.
 * setViewState switches between content and error and hides the spinner in both cases. showError
 * wraps that switch and a toast in runOnUiThread so it can be called from a background thread.
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.fonts.ParentStyledTextView;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import app.ui.handlers.ExamDetailsClickListener;
import app.ui.handlers.ExamDetailsResponseCallback;
import app.ui.handlers.ExamDetailsRetryClick;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One exam: title, dates, classes, description and the schedule of its subjects.
 * Extras: exam_id, exam_title, exam_subjects (subject names by id, from ExamsPage).
 */
public class ExamDetails extends FragmentActivity {

    /**
     * There are only two states; the loading spinner is made visible separately, by loadExam.
     */
    public enum ViewState {DataView, ErrorLoading}

    public String examId;
    public String responseBody;
    /**
     * Stays empty when the intent carries no exam_subjects, so every schedule row then falls back
     * to its own subject name.
     */
    public HashMap<String, String> subjects = new HashMap<>();

    public static void setResponseBody(ExamDetails page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(ExamDetails page) {
        return page.responseBody;
    }

    public static String getExamId(ExamDetails page) {
        return page.examId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_exam_details);
        examId = getIntent().getStringExtra("exam_id");
        // The extra is read twice, once to test for null and once for the value; without it, the
        // empty default map is kept.
        if (getIntent().getSerializableExtra("exam_subjects") != null) {
            subjects = (HashMap<String, String>) getIntent().getSerializableExtra("exam_subjects");
        }
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        findViewById(R.id.head_drawer_toggle).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.orEmpty(getIntent().getStringExtra("exam_title")));
        findViewById(R.id.header_title).setOnClickListener(new ExamDetailsClickListener(this));
        findViewById(R.id.error_view).setOnClickListener(new ExamDetailsRetryClick(this));
        // With no exam id there is nothing to ask for, so the error view is shown at once.
        if (examId != null) {
            loadExam();
        } else {
            setViewState(ViewState.ErrorLoading);
        }
    }

    public void loadExam() {
        String token = AppUtils.getToken(this);
        // Without a token the method returns without changing any view, so neither the spinner nor
        // the error view appears.
        if (token != null) {
            findViewById(R.id.gen_loader).setVisibility(View.VISIBLE);
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().addHeader("Authorization", "Bearer " + token)
                    .url(App.getApiUrl() + ApiConfig.examDetailsPath + "/" + examId).get().build();
            client.newCall(request).enqueue(new ExamDetailsResponseCallback(this));
        }
    }

    /**
     * The view not chosen is set to GONE, so it takes no space in the layout.
     */
    public void setViewState(ViewState state) {
        findViewById(R.id.gen_loader).setVisibility(View.INVISIBLE);
        findViewById(R.id.error_view).setVisibility(state == ViewState.ErrorLoading ? View.VISIBLE : View.GONE);
        findViewById(R.id.fragment_content).setVisibility(state == ViewState.DataView ? View.VISIBLE : View.GONE);
    }

    /**
     * Only raises the toast; the view state is left to the caller.
     */
    public void showErrorCode(String code) {
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        if (code != null) {
            message = message + " ( Error Code: " + code + " )";
        }
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }

    // Called off the UI thread when the body could not be read
    public void showError(String code) {
        runOnUiThread(() -> {
            setViewState(ViewState.ErrorLoading);
            showErrorCode(code);
        });
    }

    // The title row shows or hides the description
    public void showDetails() {
        View description = findViewById(R.id.exam_description_data);
        // The test is against VISIBLE only, so both GONE and INVISIBLE switch to VISIBLE.
        description.setVisibility(description.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    public void showExamDetails(String title, String description, String classes, String date, String endDate, JsonArray schedule) {
        ((ParentStyledTextView) findViewById(R.id.header_title)).setNotNullText(title);
        ((ParentStyledTextView) findViewById(R.id.exam_description_data)).setNotNullText(description);
        ((ParentStyledTextView) findViewById(R.id.exam_classes_data)).setNotNullText(classes);
        ((ParentStyledTextView) findViewById(R.id.exam_date_data)).setNotNullText(date);
        ((ParentStyledTextView) findViewById(R.id.exam_end_data)).setNotNullText(endDate);
        ViewGroup rows = (ViewGroup) findViewById(R.id.exam_schedule_list);
        // Old rows are cleared first, so a later answer replaces the schedule instead of appending
        // to it.
        rows.removeAllViews();
        // Every element must be a JSON object; Gson's getAsJsonObject throws for anything else.
        for (JsonElement item : schedule) {
            JsonObject entry = item.getAsJsonObject();
            // Inflated with the container as parent but not attached, so the row gets that
            // container's layout params while addView below attaches it.
            View row = getLayoutInflater().inflate(R.layout.page_exam_schedule_item, rows, false);
            // A list from the search screen brings no names: the row's own name stands in
            String subject = subjects.get(JsonUtils.getString(entry, "subjectId"));
            ((ParentStyledTextView) row.findViewById(R.id.exam_subject_data)).setNotNullText(subject != null ? subject : JsonUtils.getString(entry, "subject"));
            ((ParentStyledTextView) row.findViewById(R.id.exam_date_data)).setNotNullText(JsonUtils.getString(entry, "stDate"));
            ((ParentStyledTextView) row.findViewById(R.id.exam_time_data)).setNotNullText(
                    JsonUtils.getString(entry, "startTime") + " - " + JsonUtils.getString(entry, "endTime"));
            rows.addView(row);
        }
    }
}
