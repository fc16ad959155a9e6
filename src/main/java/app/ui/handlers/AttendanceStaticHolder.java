/*
 * Inflates the attendance list, builds translated status labels keyed "0" to "4", and ties a
 * FooterListLoader to the rows list, with this fragment drawing each row. With a stored token it
 * sends one OkHttp GET for the children's attendance and passes this fragment to RequestCallback;
 * without a token it only hides the progress view. showAttendance, showEmpty and onParseFailed
 * each hide the progress view, then pass the three views to the loader to choose what shows.
 * getItemView draws each ContactInfo row as a child header or as a day, depending on its id.
 */
package app.ui.handlers;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.utils.App;

import app.models.ContactInfo;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * A parent's children's attendance (ControlActivity "ParentsAttendance"): a row for each child
 * (name, roll id) followed by the child's days (date, status, subject).
 */
public class AttendanceStaticHolder extends Fragment implements FooterListLoader.LoadCallback {
    // Row types, kept in ContactInfo.id
    public static Integer studentRowType = 1;
    /**
     * Compared with equals against ContactInfo.id, so a null id is never taken for a child row.
     */
    public static Integer dayRowType = 2;
    /**
     * Raw response body; getResponse and getResponseBody both return this same field.
     */
    public String response;
    public HashMap<String, String> subjects = new HashMap<>();
    public HashMap<String, String> statusLabels = new HashMap<>();
    /**
     * Headers and day rows sit in one flat list handed to the FooterListLoader, and getItemView
     * reads it by position.
     */
    public ArrayList<ContactInfo> rows = new ArrayList<>();
    public FooterListLoader footerLoader;
    public ListView listView;
    public View errorView, emptyView, progress;

    class ViewHolder {
        public TextView title, subTitle, subject;
    }

    public static void setResponse(AttendanceStaticHolder holder, String response) {
        holder.response = response;
    }

    public static String getResponse(AttendanceStaticHolder holder) {
        return holder.response;
    }

    /**
     * Same result as getResponse.
     */
    public static String getResponseBody(AttendanceStaticHolder holder) {
        return holder.response;
    }

    public static void setSubjects(AttendanceStaticHolder holder, HashMap<String, String> subjects) {
        holder.subjects = subjects;
    }

    /**
     * Returns the rows list that getItemView reads, not an adapter object.
     */
    public static ArrayList<ContactInfo> getAdapter(AttendanceStaticHolder holder) {
        return holder.rows;
    }

    public static HashMap<String, String> getStatusLabels(AttendanceStaticHolder holder) {
        return holder.statusLabels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attendance_list_frag, container, false);
        String[] names = {"Absent", "Present", "Late", "LateExcuse", "earlyDismissal"};
        String[] fallbacks = {"Absent", "Present", "Late", "Late with excuse", "Early dismissal"};
        for (int i = 0; i < names.length; i++) statusLabels.put(String.valueOf(i), AppUtils.translate(names[i], fallbacks[i]));
        progress = view.findViewById(R.id.gen_loader);
        listView = (ListView) view.findViewById(R.id.view_list);
        errorView = view.findViewById(R.id.error_view);
        emptyView = view.findViewById(R.id.empty_view);
        // The progress view is kept in a field so that every state method can hide it later.
        listView.setOnItemClickListener(new EmptyItemClickListener(this));
        footerLoader = new FooterListLoader(getActivity(), listView, this, rows);
        footerLoader.finishLoading();
        String token = AppUtils.getToken(getActivity());
        if (token != null) {
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
            Request.Builder request = new Request.Builder();
            request.addHeader("Authorization", "Bearer " + token);
            request.url(App.getApiUrl() + ApiConfig.childrenAttendancePath);
            client.newCall(request.build()).enqueue(new RequestCallback(this));
        } else {
            // With no token no request is made, so the spinner must be hidden here or it would
            // stay on screen.
            hideProgress();
        }
        return view;
    }

    public void hideProgress() {
        progress.setVisibility(View.GONE);
    }

    /**
     * The progress view is hidden and the list is shown before refresh is called, in that order.
     */
    public void showAttendance() {
        hideProgress();
        footerLoader.showListOnly(errorView, emptyView, listView);
        footerLoader.refresh();
    }

    /**
     * emptyView is the second of the three views passed.
     */
    public void showEmpty() {
        hideProgress();
        footerLoader.showSecondOnly(errorView, emptyView, listView);
    }

    /**
     * showError ends here too, so every error path also hides the progress view.
     */
    public void onParseFailed() {
        hideProgress();
        footerLoader.showFirstOnly(errorView, emptyView, listView);
    }

    public void showError(String code) {
        String msg = AppUtils.translate("errorOccurred", "Error Occurred");
        // A code of "5002" gives the translated message followed by " ( Error Code: 5002 )".
        if (code != null) msg = msg + " ( Error Code: " + code + " )";
        onParseFailed();
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public View getItemView(int position, View view) {
        ViewHolder holder;
        // Only views built here carry a ViewHolder tag; an untagged recycled view is rebuilt.
        if (view == null || view.getTag() == null) {
            view = getLayoutInflater().inflate(R.layout.page_student_attendance_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) view.findViewById(R.id.row_title);
            holder.subTitle = (TextView) view.findViewById(R.id.row_sub_title1);
            holder.subject = (TextView) view.findViewById(R.id.row_sub_title2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ContactInfo row = rows.get(position);
        // Any id other than 1 (2, null or anything else) takes the day branch.
        if (studentRowType.equals(row.id)) {
            // A child: firstName is the name, lastName the roll id
            view.setBackgroundColor(Color.parseColor("#FFE0E0E0"));
            // Each branch sets all three texts and the background, because a recycled view can
            // move between header rows and day rows.
            holder.title.setText(row.firstName);
            holder.subTitle.setText(row.lastName);
            holder.subject.setText("");
        } else {
            // A day: phone is the date, role the status name (email the code), address the subject id
            view.setBackgroundColor(Color.WHITE);
            holder.title.setText(row.phone);
            holder.subTitle.setText(row.role != null ? row.role : row.email);
            // A day whose address is "7" shows subjects.get("7"); a null address shows empty text,
            // and an id missing from the map goes through orEmpty.
            holder.subject.setText(row.address == null ? "" : AppUtils.orEmpty(subjects.get(row.address)));
        }
        return view;
    }

    /**
     * Both load callbacks do nothing; the rows come only from the request sent in onCreateView.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }
}
