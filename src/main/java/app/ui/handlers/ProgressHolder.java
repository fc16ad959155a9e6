/*
 * Fragment that lists the marks of one online exam through a FooterListLoader over the grades
 * list. reload clears the list, shows it empty and asks for the marks with the saved token.
 * GradeResponseCallback and the tasks it starts store the body, the pass degree and the records
 * through the static accessors. getItemView draws each record and decides pass or fail. The
 * loader's start and load-more callbacks do nothing.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.framework.CustomImageView;
import com.velvirex.eduopus.utils.App;

import app.models.ItemRecord;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The marks of an online exam ("OnlineExamShowMarks", EXTRA_INT_FRAG = exam id): one row per
 * student with the grade, the date and pass or fail against the exam's pass degree.
 */
public class ProgressHolder extends ContentPage implements FooterListLoader.LoadCallback {

    /**
     * Taken from EXTRA_INT_FRAG. It is null when the fragment has no arguments.
     */
    public Integer examId;
    public String token;
    public String responseBody;
    /**
     * Pass degree that each grade is compared to. It is 0 until the callback sets it, so before
     * then any numeric grade of 0 or more passes.
     */
    public int examDegreeSuccess;
    /**
     * Backing list handed to listLoader. reload clears this same object rather than replacing it,
     * so the loader keeps seeing the current rows.
     */
    public ArrayList<ItemRecord> grades = new ArrayList<>();
    public FooterListLoader listLoader;
    public ListView listView;
    public View errorView, emptyView, progressView;

    public static String getResponseBody(ProgressHolder holder) {
        return holder.responseBody;
    }

    public static void setResponseBody(ProgressHolder holder, String body) {
        holder.responseBody = body;
    }

    public static void setExamDegreeSuccess(ProgressHolder holder, int degree) {
        holder.examDegreeSuccess = degree;
    }

    public static ArrayList<ItemRecord> getGrades(ProgressHolder holder) {
        return holder.grades;
    }

    public static FooterListLoader getListLoader(ProgressHolder holder) {
        return holder.listLoader;
    }

    public static View getErrorView(ProgressHolder holder) {
        return holder.errorView;
    }

    public static View getEmptyView(ProgressHolder holder) {
        return holder.emptyView;
    }

    public static ListView getListView(ProgressHolder holder) {
        return holder.listView;
    }

    public static View getProgressView(ProgressHolder holder) {
        return holder.progressView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_control_list, container, false);
        examId = getArguments() == null ? null : getArguments().getInt("EXTRA_INT_FRAG");
        listView = (ListView) view.findViewById(R.id.control_list);
        errorView = view.findViewById(R.id.error_view);
        emptyView = view.findViewById(R.id.empty_view);
        progressView = ((ControlActivity) getActivity()).getProgressBar();
        errorView.setOnClickListener(new ContentPageRetryClickListener(this));
        // The loader gets grades by reference and this fragment as its callback for item views.
        listLoader = new FooterListLoader(getActivity(), listView, this, grades);
        listLoader.finishLoading();
        reload();
        return view;
    }

    @Override
    public void reload() {
        token = AppUtils.getToken(getActivity());
        // Without a token, the old rows and views stay as they were.
        if (token == null) return;
        // Old rows are dropped and the list is shown alone before the request, so stale marks do
        // not stay on screen while loading.
        grades.clear();
        listLoader.refresh();
        listLoader.showListOnly(errorView, emptyView, listView);
        progressView.setVisibility(View.VISIBLE);
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
        Request.Builder request = new Request.Builder();
        request.addHeader("Authorization", "Bearer " + token);
        // For exam id 15 the URL ends in onlineExamMarksPath + "/15".
        request.url(App.getApiUrl() + ApiConfig.onlineExamMarksPath + "/" + examId);
        client.newCall(request.build()).enqueue(new GradeResponseCallback(this));
    }

    /**
     * Uses the same message format as the other pages, for example "Error Occurred ( Error Code:
     * 5001 )". The error view is passed first to showFirstOnly, ahead of the empty view and the
     * list.
     */
    public void showError(String code) {
        String error = AppUtils.translate("errorOccurred", "Error Occurred");
        if (code != null) error = error + " ( Error Code: " + code + " )";
        listLoader.showFirstOnly(errorView, emptyView, listView);
        progressView.setVisibility(View.INVISIBLE);
        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
    }

    /**
     * The loader's paging hooks are left empty, so reaching the footer starts no further request
     * here.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * GradesLoadTask fills each record as: title = grade, body = exam date, date = student name,
     * count = student id, status = photo, note = gender.
     */
    @Override
    public View getItemView(int position, View convertView) {
        // A row is inflated only when the list offers no view to reuse.
        if (convertView == null) {
            convertView = getActivity().getLayoutInflater().inflate(R.layout.page_online_marks_list_item, null);
        }
        ItemRecord record = grades.get(position);
        ((TextView) convertView.findViewById(R.id.user_full_name)).setText(record.date);
        ((TextView) convertView.findViewById(R.id.grade_data)).setText(record.title);
        ((TextView) convertView.findViewById(R.id.date_data)).setText(record.body);
        // A grade passes when it parses as a number at or above the pass degree. With a degree of
        // 50, "50" and "72.5" pass and "49" fails. A non-number such as "-", or a null grade,
        // fails through the catch.
        boolean passed;
        try {
            passed = Double.parseDouble(record.title) >= examDegreeSuccess;
        } catch (Exception e) {
            passed = false;
        }
        ((TextView) convertView.findViewById(R.id.status_data)).setText(passed ? AppUtils.translate("Pass", "Pass") : AppUtils.translate("Fail", "Fail"));
        ((CustomImageView) convertView.findViewById(R.id.user_img)).loadImage(record.status, record.note);
        return convertView;
    }
}
