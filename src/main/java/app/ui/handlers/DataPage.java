/*
 * Lists the answers to one assignment and loads them in a single authorized HTTP request.
 * onCreateView binds the views, wires the click listeners, creates the FooterListLoader over the
 * answers list and only then calls reload, so every field that reload and showErrorCode use is set
 * first. The request's callback receives this page and reaches its views, body and list through
 * the static accessors. getItemView draws each answer row and tags its download button with that
 * answer.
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
import com.velvirex.eduopus.utils.App;

import app.models.FileAttachment;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The answers to an assignment ("AssignmentViewAnswers", EXTRA_INT_FRAG = assignment id): who
 * answered, when, their notes, and a button that downloads the answer's file.
 */
public class DataPage extends ContentPage implements FooterListLoader.LoadCallback {

    /**
     * Read from the EXTRA_INT_FRAG argument, or null when the page has no arguments bundle; it
     * ends up in the request URL as text.
     */
    public Integer assignmentId;
    public String token;
    /**
     * Raw body of the last answers response, written and read by the load callbacks through
     * setResponseBody and getResponseBody.
     */
    public String responseBody;
    /**
     * Handed to stateLoader when it is created; getItemView reads rows from it by position.
     */
    public ArrayList<FileAttachment> answers = new ArrayList<>();
    public FooterListLoader stateLoader;
    public ListView listView;
    public View errorView, emptyView, progressBar;

    /**
     * These static accessors let the callback and runnable classes in this package reach the
     * page's fields; each returns the field as it is at call time, null before onCreateView.
     */
    public static FooterListLoader getStateLoader(DataPage page) {
        return page.stateLoader;
    }

    public static View getErrorView(DataPage page) {
        return page.errorView;
    }

    public static View getEmptyView(DataPage page) {
        return page.emptyView;
    }

    public static ListView getListView(DataPage page) {
        return page.listView;
    }

    public static View getProgressBar(DataPage page) {
        return page.progressBar;
    }

    public static void setResponseBody(DataPage page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(DataPage page) {
        return page.responseBody;
    }

    public static ArrayList<FileAttachment> getAnswers(DataPage page) {
        return page.answers;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_control_list, container, false);
        assignmentId = getArguments() == null ? null : getArguments().getInt("EXTRA_INT_FRAG");
        listView = (ListView) view.findViewById(R.id.control_list);
        errorView = view.findViewById(R.id.error_view);
        emptyView = view.findViewById(R.id.empty_view);
        // The progress bar belongs to the host activity, so this cast fails unless the page sits
        // in a ControlActivity.
        progressBar = ((ControlActivity) getActivity()).getProgressBar();
        listView.setOnItemClickListener(new DataPageItemClickListener(this));
        errorView.setOnClickListener(new DataPageClickListener(this));
        emptyView.setOnClickListener(new NewsViewReloadClickListener(this));
        stateLoader = new FooterListLoader(getActivity(), listView, this, answers);
        // finishLoading runs before the first load, and onLoadStart and onLoadMore do nothing, so
        // paging events from the loader start no fetch.
        stateLoader.finishLoading();
        reload();
        return view;
    }

    @Override
    public void reload() {
        token = AppUtils.getToken(getActivity());
        // Without a saved token nothing is requested and the progress bar is left unchanged.
        if (token == null) return;
        progressBar.setVisibility(View.VISIBLE);
        // A new client is built on every reload with a 7-second connect timeout; only connecting
        // is bounded, and reads use the client default.
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
        Request.Builder request = new Request.Builder();
        request.addHeader("Authorization", "Bearer " + token);
        request.url(App.getApiUrl() + ApiConfig.assignmentAnswersPath + "/" + assignmentId);
        // enqueue runs the call off the UI thread and hands the result to ReportLoadCallback with
        // this page.
        client.newCall(request.build()).enqueue(new ReportLoadCallback(this));
    }

    public void showErrorCode(String code) {
        String error = AppUtils.translate("errorOccurred", "Error Occurred");
        // A null code shows only the translated message; code 5001 with the default text gives
        // "Error Occurred ( Error Code: 5001 )".
        if (code != null) error = error + " ( Error Code: " + code + " )";
        stateLoader.showFirstOnly(errorView, emptyView, listView);
        progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * ReportLoadRunnable fills each answer as: title = who answered, date = when, description =
     * their notes, id = the file to download.
     */
    @Override
    public View getItemView(int position, View convertView) {
        // A recycled row is reused when the list supplies one; inflating with a null parent leaves
        // the root's layout params unapplied.
        if (convertView == null) {
            convertView = getActivity().getLayoutInflater().inflate(R.layout.page_answers_list_item, null);
        }
        FileAttachment answer = answers.get(position);
        ((TextView) convertView.findViewById(R.id.title)).setText(answer.title);
        ((TextView) convertView.findViewById(R.id.date_data)).setText(answer.date);
        ((TextView) convertView.findViewById(R.id.details)).setText(answer.description);
        View download = convertView.findViewById(R.id.download_button);
        // The tag carries the answer to OpenItemListener for the tap.
        download.setTag(answer);
        download.setOnClickListener(new OpenItemListener(this));
        // Visibility is set on every bind because a recycled row still has the previous answer's
        // state; answers without a fileName get no button.
        download.setVisibility(answer.fileName == null ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
