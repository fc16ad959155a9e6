/*
 * Shows the exams list in a sliding-drawer activity, filled either from a parcelled EXTRA_LIST or
 * from an authorised GET whose answer goes to ExamsHolder. Each row binds a details button tagged
 * with the whole ExamsModel and a marks button tagged with the exam id; the marks button is hidden
 * for students and parents. authenticate posts the stored credentials, with the Firebase token
 * when present, and ExamsRequestCallback receives the answer. showError puts the page in its error
 * state. The static accessors let handler classes in app.ui.handlers read and write this page's
 * state.
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.fonts.ParentStyledTextView;
import com.velvirex.eduopus.models.ExamsModel;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.ExamClickListener;
import app.ui.handlers.ExamMarksClickListener;
import app.ui.handlers.ExamsClickListener;
import app.ui.handlers.ExamsClickListener2;
import app.ui.handlers.ExamsHolder;
import app.ui.handlers.ExamsItemClickListener;
import app.ui.handlers.ExamsRequestCallback;
import app.ui.handlers.ExamsRetryClickListener;
import app.ui.handlers.ExamsRetryListener;
import app.ui.handlers.ExamsSearchClickListener;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The exams list: each row opens the exam's details, and for staff the marks chooser.
 */
public class ExamsPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {

    public ArrayList<ExamsModel> exams = new ArrayList<>();
    public HashMap<String, String> examSubjects = new HashMap<>();
    public FooterListLoader footerLoader;
    public int listViewId = R.id.exams_view_list;
    public ProgressBar progressBar;
    public ImageView refreshButton;
    public String response;
    /**
     * Re-login guard: once another class sets it to true, authenticate shows error 5010 instead of
     * signing in again.
     */
    public boolean loaded;
    /**
     * True when a list arrives in the intent; onCreate then makes no request.
     */
    public boolean hasExtras;

    public static ArrayList<ExamsModel> getExams(ExamsPage page) {
        return page.exams;
    }

    public static HashMap<String, String> getExamSubjects(ExamsPage page) {
        return page.examSubjects;
    }

    public static void setResponse(ExamsPage page, String response) {
        page.response = response;
    }

    public static String getResponse(ExamsPage page) {
        return page.response;
    }

    public static void setLoaded(ExamsPage page, boolean loaded) {
        page.loaded = loaded;
    }

    public static FooterListLoader getFooterLoader(ExamsPage page) {
        return page.footerLoader;
    }

    public static int getListViewId(ExamsPage page) {
        return page.listViewId;
    }

    public static ProgressBar getProgressBar(ExamsPage page) {
        return page.progressBar;
    }

    public static ImageView getRefreshButton(ExamsPage page) {
        return page.refreshButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the Arabic language setting the drawer slides in from the right; with any other
        // language it slides in from the left.
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_exams);
        Bundle extras = getIntent().getExtras();
        // A list handed over (from the search screen) is shown as it is, without a request
        if (extras != null && extras.containsKey("EXTRA_LIST")) {
            // Assigned before footerLoader is built below, so the loader receives the handed-over
            // list instead of the empty default.
            exams = extras.getParcelableArrayList("EXTRA_LIST");
            hasExtras = true;
        }
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // Drawer width is 70% of the screen, rounded; for example, 720 px gives 504 px.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // On first creation a new DrawerFragment is placed in the frame; after recreation, the
        // restored fragment is reused.
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        findViewById(R.id.search).setOnClickListener(new ExamsSearchClickListener(this));
        progressBar = (ProgressBar) findViewById(R.id.gen_loader);
        refreshButton = (ImageView) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new ExamsRetryListener(this));
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("examsList", "Exams"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(new ExamsClickListener2(this));
        progressBar.setVisibility(View.INVISIBLE);
        ListView listView = (ListView) findViewById(listViewId);
        listView.setOnItemClickListener(new ExamsItemClickListener(this));
        footerLoader = new FooterListLoader(this, listView, this, exams);
        footerLoader.finishLoading();
        findViewById(R.id.error_view).setOnClickListener(new ExamsRetryClickListener(this));
        findViewById(R.id.empty_view).setOnClickListener(new ExamsClickListener(this));
        // With a handed-over list no request is made; an empty one shows the empty view, the
        // second view passed to showSecondOnly.
        if (!hasExtras) {
            loadExams();
        } else if (exams.size() == 0) {
            footerLoader.showSecondOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), listView);
        }
    }

    /**
     * Opens or closes the drawer through SlidingFragmentActivity's toggle.
     */
    public void handleClick() {
        toggle();
    }

    public void reload() {
        loadExams();
    }

    /**
     * Same as reload: both only start loadExams.
     */
    public void loadData() {
        loadExams();
    }

    public void loadExams() {
        String token = AppUtils.getToken(this);
        // Without a stored token nothing happens: no spinner, no request and no error.
        if (token != null) {
            progressBar.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);
            // A new client is built for each request, with a 7-second connect timeout; other
            // timeouts keep OkHttp's defaults.
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().addHeader("Authorization", "Bearer " + token)
                    .url(App.getApiUrl() + ApiConfig.examsPath).get().build();
            // enqueue runs the call on OkHttp's dispatcher thread, so ExamsHolder receives the
            // answer off the UI thread.
            client.newCall(request).enqueue(new ExamsHolder(this));
        }
    }

    /**
     * Signs in again with the stored credentials once; a second refusal in a row shows 5010.
     */
    public void authenticate() {
        if (!loaded) {
            FormBody.Builder form = new FormBody.Builder().add("username", AppUtils.getUsername(getBaseContext()))
                    .add("password", AppUtils.getPassword(getBaseContext()));
            String androidToken = FirebaseInstanceId.getInstance().getToken();
            // The Firebase token may be null before one has been issued; the form is then sent
            // without android_token.
            if (androidToken != null) {
                form.add("android_token", androidToken);
            }
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder().url(App.getApiUrl() + ApiConfig.loginPath).post(form.build()).build();
            client.newCall(request).enqueue(new ExamsRequestCallback(this));
        } else {
            showError("5010");
        }
    }

    public void showError(String code) {
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        if (code != null) {
            // For example, code "5010" gives "Error Occurred ( Error Code: 5010 )" when the
            // translation falls back to its default.
            message = message + " ( Error Code: " + code + " )";
        }
        // Shows the error view in place of the empty view and the list. This touches views
        // directly, so it must run on the UI thread.
        footerLoader.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        progressBar.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Left empty; loadExams asks for the whole list without any page parameter.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public View getItemView(int position, View convertView) {
        // Only the inflation depends on recycling; the tags and listeners below are set on every
        // bind, so they always match the exam at this position.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.page_exams_list_item, null);
        }
        ExamsModel exam = exams.get(position);
        ((ParentStyledTextView) convertView.findViewById(R.id.header_title)).setNotNullText(exam.title);
        ((ParentStyledTextView) convertView.findViewById(R.id.exam_date_data)).setNotNullText(exam.date);
        ((ParentStyledTextView) convertView.findViewById(R.id.exam_status_data)).setNotNullText(AppUtils.translate(exam.status, exam.status));
        View details = convertView.findViewById(R.id.exam_details_button);
        // The details button carries the whole model, while the marks button below carries only
        // the id.
        details.setTag(exam);
        details.setOnClickListener(new ExamClickListener(this));
        // Marks are entered by staff only
        View marks = convertView.findViewById(R.id.exam_marks_button);
        int role = AppUtils.getUserRole(this);
        // The role is read for each row; every role other than student or parent sees the marks
        // button.
        marks.setVisibility(role == AppUtils.ROLE_STUDENT || role == AppUtils.ROLE_PARENT ? View.GONE : View.VISIBLE);
        marks.setTag(exam.id);
        marks.setOnClickListener(new ExamMarksClickListener(this));
        return convertView;
    }
}
