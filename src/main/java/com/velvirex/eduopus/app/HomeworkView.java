/*
 * Loads and shows a single homework, found by the id passed in the homework_id extra. onCreate
 * reads that id and calls loadHomework, which switches the screen to its loading state and sends a
 * GET answered by HomeworkRequestCallback. showState keeps the error, loading and content views in
 * step, and showError switches to the error one. The action button calls sendAction, a POST
 * answered by HomeworkCallback.
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.ui.handlers.HomeworkCallback;
import app.ui.handlers.HomeworkRequestCallback;
import app.ui.handlers.HomeworkRetryClickListener;
import app.ui.handlers.HomeworkRetryListener;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One homework (extra "homework_id"): its details (HomeworkResponseRunnable fills them) and its
 * action, marking it done or not done for a student (HomeworkCallback reloads after it).
 */
public class HomeworkView extends FragmentActivity {

    /**
     * Chooses which of the three views showState makes visible.
     */
    public enum LoadState {ErrorLoading, Loading, DataView}

    public String homeworkId;

    /**
     * Returns the id string typed as Object.
     */
    public static Object getHomeworkData(HomeworkView view) {
        return view.homeworkId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_homework_view);
        homeworkId = getIntent().getStringExtra("homework_id");
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("homework", "Homework"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> finish());
        findViewById(R.id.refresh).setOnClickListener(new HomeworkRetryListener(this));
        findViewById(R.id.error_view).setOnClickListener(new HomeworkRetryClickListener(this));
        // The action button always sends with no student id.
        findViewById(R.id.homework_action).setOnClickListener(v -> sendAction(null));
        loadHomework();
    }

    /** Exactly one of the error, loading and content views is visible afterwards. */
    public void showState(LoadState state) {
        findViewById(R.id.error_view).setVisibility(state == LoadState.ErrorLoading ? View.VISIBLE : View.GONE);
        findViewById(R.id.loading_view).setVisibility(state == LoadState.Loading ? View.VISIBLE : View.GONE);
        findViewById(R.id.fragment_content).setVisibility(state == LoadState.DataView ? View.VISIBLE : View.GONE);
    }

    public void showError(String code) {
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        if (code != null) message = message + " ( Error Code: " + code + " )";
        showState(LoadState.ErrorLoading);
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }

    public void loadHomework() {
        String token = AppUtils.getToken(getBaseContext());
        // A missing id shows the error view without sending anything; a missing token leaves the
        // screen as it is.
        if (homeworkId == null) {
            showState(LoadState.ErrorLoading);
        } else if (token != null) {
            showState(LoadState.Loading);
            client().newCall(new Request.Builder().addHeader("Authorization", "Bearer " + token)
                    .url(App.getApiUrl() + ApiConfig.homeworkViewPath + "/" + homeworkId).get().build())
                    .enqueue(new HomeworkRequestCallback(this));
        }
    }

    /**
     * reload and reloadHomework both just run loadHomework again.
     */
    public void reload() {
        loadHomework();
    }

    public void reloadHomework() {
        loadHomework();
    }

    /** Marks the homework done or not done: for the given student, or for the user when null. */
    public void sendAction(String studentId) {
        String token = AppUtils.getToken(getBaseContext());
        if (token == null) return;
        // Example: id 12 with student 34 gives homeworkActionPath + "/12/34"; with null it is
        // homeworkActionPath + "/12".
        String path = ApiConfig.homeworkActionPath + "/" + homeworkId + (studentId == null ? "" : "/" + studentId);
        // The form body is empty, so the URL alone says what is acted on.
        client().newCall(new Request.Builder().addHeader("Authorization", "Bearer " + token)
                .url(App.getApiUrl() + path).post(new FormBody.Builder().build()).build())
                .enqueue(new HomeworkCallback(this));
    }

    private static OkHttpClient client() {
        // A new client for each call, with a 7-second connect timeout.
        return new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
    }
}
