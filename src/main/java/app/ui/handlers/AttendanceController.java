/*
 * Inflates the attendance list, builds a table of translated status names keyed "0" to "4", and
 * ties a FooterListLoader to the records list, with this fragment drawing each row. When a token
 * is stored, it sends one OkHttp GET for the student's attendance and passes this fragment to
 * AttendanceRequestCallback. The static accessors let other classes read and set the response, the
 * subject and status maps, the records and the three views. getItemView turns one SummaryRecord
 * into a row, and showError passes the error view to the loader and shows a toast.
 */
package app.ui.handlers;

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

import app.models.SummaryRecord;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * One student's attendance (ControlActivity "studentAttendance", EXTRA_INT_1 = the student's id):
 * a row a day and subject with its status.
 */
public class AttendanceController extends Fragment implements FooterListLoader.LoadCallback {
    /**
     * Raw response body, written and read only through the static setResponse and getResponse
     * pair; this class never fills it itself.
     */
    public String response;
    /**
     * Subject names keyed by id; setSubjects replaces the whole map.
     */
    public HashMap<String, String> subjects = new HashMap<>();
    /**
     * Filled in onCreateView, so it is empty until the view has been created.
     */
    public HashMap<String, String> statusNames = new HashMap<>();
    /**
     * Passed to the FooterListLoader in onCreateView; getItemView reads rows from it by position.
     */
    public ArrayList<SummaryRecord> records = new ArrayList<>();
    public FooterListLoader footerLoader;
    public ListView listView;
    public View errorView, emptyView;

    class ViewHolder {
        public TextView date, status, subject;
    }

    public static void setResponse(AttendanceController controller, String response) {
        controller.response = response;
    }

    public static String getResponse(AttendanceController controller) {
        return controller.response;
    }

    public static void setSubjects(AttendanceController controller, HashMap<String, String> subjects) {
        controller.subjects = subjects;
    }

    public static HashMap<String, String> getSubjectNames(AttendanceController controller) {
        return controller.subjects;
    }

    public static HashMap<String, String> getStatusNames(AttendanceController controller) {
        return controller.statusNames;
    }

    public static ArrayList<SummaryRecord> getRecords(AttendanceController controller) {
        return controller.records;
    }

    public static FooterListLoader getFooterLoader(AttendanceController controller) {
        return controller.footerLoader;
    }

    /**
     * Returns the same field as getFooterLoader.
     */
    public static FooterListLoader getLoader(AttendanceController controller) {
        return controller.footerLoader;
    }

    public static View getErrorView(AttendanceController controller) {
        return controller.errorView;
    }

    public static View getEmptyView(AttendanceController controller) {
        return controller.emptyView;
    }

    public static ListView getListView(AttendanceController controller) {
        return controller.listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attendance_list_frag, container, false);
        String[] names = {"Absent", "Present", "Late", "LateExcuse", "earlyDismissal"};
        String[] fallbacks = {"Absent", "Present", "Late", "Late with excuse", "Early dismissal"};
        // The loop index becomes the key, so "0" maps to Absent and "3" to LateExcuse; the second
        // array supplies the English text given to translate for each key.
        for (int i = 0; i < names.length; i++) statusNames.put(String.valueOf(i), AppUtils.translate(names[i], fallbacks[i]));
        // The general loader is hidden at once, so no spinner shows while the request is in
        // flight.
        view.findViewById(R.id.gen_loader).setVisibility(View.GONE);
        listView = (ListView) view.findViewById(R.id.view_list);
        errorView = view.findViewById(R.id.error_view);
        emptyView = view.findViewById(R.id.empty_view);
        footerLoader = new FooterListLoader(getActivity(), listView, this, records);
        footerLoader.finishLoading();
        String token = AppUtils.getToken(getActivity());
        // Without a stored token no request is sent, and the list stays as finishLoading left it.
        if (token != null) {
            // ControlActivity hands EXTRA_INT_1 on as EXTRA_INT_FRAG
            int studentId = getArguments().getInt("EXTRA_INT_FRAG");
            // Only the connect timeout is set, to 7 seconds; read and write timeouts keep OkHttp's
            // defaults.
            OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
            Request.Builder request = new Request.Builder();
            request.addHeader("Authorization", "Bearer " + token);
            // For student 42 the URL is the API base, then studentAttendancePath, then "/42".
            request.url(App.getApiUrl() + ApiConfig.studentAttendancePath + "/" + studentId);
            // enqueue runs the call on OkHttp's own threads, so onCreateView returns the view
            // without waiting for the response.
            client.newCall(request.build()).enqueue(new AttendanceRequestCallback(this));
        }
        return view;
    }

    /**
     * A null code gives only the translated message; code "5010" appends " ( Error Code: 5010 )".
     */
    public void showError(String code) {
        String msg = AppUtils.translate("errorOccurred", "Error Occurred");
        if (code != null) msg = msg + " ( Error Code: " + code + " )";
        // errorView is passed first, then emptyView, then listView.
        footerLoader.showFirstOnly(errorView, emptyView, listView);
        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public View getItemView(int position, View view) {
        ViewHolder holder;
        // A recycled view with no tag is treated as new, so only views built here, which carry a
        // ViewHolder tag, are reused.
        if (view == null || view.getTag() == null) {
            // Inflated with a null parent, so the row's root layout params are not resolved
            // against the list.
            view = getLayoutInflater().inflate(R.layout.page_student_attendance_item, null);
            holder = new ViewHolder();
            holder.date = (TextView) view.findViewById(R.id.row_title);
            holder.status = (TextView) view.findViewById(R.id.row_sub_title1);
            holder.subject = (TextView) view.findViewById(R.id.row_sub_title2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // date, status name in status (the code in time when unnamed), subject name in body
        SummaryRecord record = records.get(position);
        holder.date.setText(record.date);
        holder.status.setText(record.status != null ? record.status : record.time);
        holder.subject.setText(AppUtils.orEmpty(record.body));
        return view;
    }

    /**
     * Both load callbacks do nothing; the only load is the request sent from onCreateView.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }
}
