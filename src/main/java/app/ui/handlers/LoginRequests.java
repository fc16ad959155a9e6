/*
 * Holds the marksheet page's state, shared with its network callbacks. onCreateView binds the
 * list, error and empty views and starts the first load. reload asks for the marksheet with the
 * saved bearer token. The callbacks write and read the response strings and views through the
 * static accessors. login posts the saved username and password when the token is refused, and
 * sessionLost, set by handleFailedResponse, stops any later sign-in attempt.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A student's marksheet ("studentShowMarks", EXTRA_INT_FRAG = student id, 0 = the signed-in
 * user): one expandable row per exam with its subjects' marks below. The marksheet request goes
 * through StaffCallback; a refused token signs in again through PageResponseCallback and retries.
 */
public class LoginRequests extends ContentPage {

    /** A subject's mark in one exam (a child row). */
    public static class MarkRow {
        /**
         * Display strings of one subject's mark, stored as given. grades is a name-to-value map
         * for the row, handed out by getGrades.
         */
        public String title, examMark, status, finalGrade, grade, comment, passGrade;
        public HashMap<String, String> grades;

        public MarkRow(String title, String examMark, String status, String finalGrade, String grade, String comment, String passGrade, HashMap<String, String> grades) {
            this.title = title;
            this.examMark = examMark;
            this.status = status;
            this.finalGrade = finalGrade;
            this.grade = grade;
            this.comment = comment;
            this.passGrade = passGrade;
            this.grades = grades;
        }

        public HashMap<String, String> getGrades() {
            return grades;
        }
    }

    /** One exam of the marksheet (a parent row). */
    public static class MarksheetRow {
        public String title, averagePoints, examMarks;

        public MarksheetRow(String title, String averagePoints, String examMarks) {
            this.title = title;
            this.averagePoints = averagePoints;
            this.examMarks = examMarks;
        }
    }

    /**
     * Taken from EXTRA_INT_FRAG in onCreateView. 0 means no id is appended to the marksheet path.
     */
    public Integer studentId;
    public String token;
    /**
     * Two string slots the callbacks fill through the static accessors. This class never reads
     * them itself.
     */
    public String response;
    public String responseBody;
    public boolean loaded;
    /**
     * Becomes true once handleFailedResponse runs. From then on, login shows 5010 instead of
     * posting.
     */
    public boolean sessionLost;
    /**
     * Starts true. Nothing in this class changes it, and callbacks read it through
     * showsGradeDetails.
     */
    public boolean gradeDetails = true;
    public ListView listView;
    public View errorView, emptyView, progressView;

    public static void setResponse(LoginRequests page, String response) {
        page.response = response;
    }

    public static String getResponse(LoginRequests page) {
        return page.response;
    }

    public static void setResponseBody(LoginRequests page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(LoginRequests page) {
        return page.responseBody;
    }

    public static void setLoaded(LoginRequests page, boolean loaded) {
        page.loaded = loaded;
    }

    public static boolean showsGradeDetails(LoginRequests page) {
        return page.gradeDetails;
    }

    public static View getErrorView(LoginRequests page) {
        return page.errorView;
    }

    public static View getEmptyView(LoginRequests page) {
        return page.emptyView;
    }

    public static ListView getListView(LoginRequests page) {
        return page.listView;
    }

    public static View getProgressView(LoginRequests page) {
        return page.progressView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_control_list, container, false);
        // getInt returns 0 for a missing key too, so missing arguments and a missing key both end
        // at the path without an id.
        studentId = getArguments() == null ? 0 : getArguments().getInt("EXTRA_INT_FRAG");
        listView = (ListView) view.findViewById(R.id.control_list);
        errorView = view.findViewById(R.id.error_view);
        emptyView = view.findViewById(R.id.empty_view);
        // progressView is the hosting ControlActivity's bar, so this fragment must be shown in
        // that activity.
        progressView = ((ControlActivity) getActivity()).getProgressBar();
        listView.setOnItemClickListener(new EmptyItemClickListener2(this));
        errorView.setOnClickListener(new ContentPageRetryClickListener(this));
        // The first load starts only after every view field is bound, because showError and the
        // callbacks use them.
        reload();
        return view;
    }

    @Override
    public void reload() {
        token = AppUtils.getToken(getActivity());
        // Without a saved token nothing is sent and the progress bar is left as it was.
        if (token == null) return;
        progressView.setVisibility(View.VISIBLE);
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
        Request.Builder request = new Request.Builder();
        request.addHeader("Authorization", "Bearer " + token);
        // For studentId 42 the URL ends in marksheetPath + "/42", and for 0 it ends at
        // marksheetPath.
        request.url(App.getApiUrl() + ApiConfig.marksheetPath + (studentId != 0 ? "/" + studentId : ""));
        // The inflater is taken here on the UI thread and handed to StaffCallback along with the
        // page.
        client.newCall(request.build()).enqueue(new StaffCallback(this, getLayoutInflater()));
    }

    /** The token was refused: sign in again with the saved account, once. */
    public void login() {
        // Once sessionLost is set, a further refusal ends in error 5010 rather than another
        // sign-in post.
        if (sessionLost) {
            showError("5010");
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        form.add("username", AppUtils.getUsername(getActivity()));
        form.add("password", AppUtils.getPassword(getActivity()));
        // The push token is optional. When Firebase has none yet, the form is sent without
        // android_token.
        String androidToken = FirebaseInstanceId.getInstance().getToken();
        if (androidToken != null) form.add("android_token", androidToken);
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
        Request.Builder request = new Request.Builder();
        request.url(App.getApiUrl() + ApiConfig.loginPath);
        request.post(form.build());
        client.newCall(request.build()).enqueue(new PageResponseCallback(this));
    }

    /**
     * A retry is a plain reload, which reads the token from AppUtils again.
     */
    public void retryRequest() {
        reload();
    }

    /**
     * sessionLost is set before the error shows, so the next login call stops at its guard.
     */
    public void handleFailedResponse() {
        sessionLost = true;
        showError("5010");
    }

    /**
     * Error state: only the error view stays visible. INVISIBLE keeps the space of the hidden
     * views in the layout.
     */
    public void showErrorState(View error, View empty, ListView list) {
        list.setVisibility(View.INVISIBLE);
        empty.setVisibility(View.INVISIBLE);
        error.setVisibility(View.VISIBLE);
    }

    public void showListOnly(View error, View empty, ListView list) {
        list.setVisibility(View.VISIBLE);
        empty.setVisibility(View.INVISIBLE);
        error.setVisibility(View.INVISIBLE);
    }

    /**
     * A null code gives just the translated message. Code 5010 gives "Error Occurred ( Error Code:
     * 5010 )". The shared progress bar is hidden as well.
     */
    public void showError(String code) {
        String error = AppUtils.translate("errorOccurred", "Error Occurred");
        if (code != null) error = error + " ( Error Code: " + code + " )";
        showErrorState(errorView, emptyView, listView);
        progressView.setVisibility(View.INVISIBLE);
        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
    }
}
