/*
 * Fetches the signed-in student's attendance from the API and lists one row per entry, showing the
 * date, the status and an optional subject. onCreate fills the shared status-name table and sets
 * up the list, then calls refresh. refresh clears the rows and sends the GET request, whose answer
 * StudentAttendanceCallback handles through the static accessors. showError switches to the error
 * view and stops the spinner.
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.models.LookupEntry;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.StudentAttendanceCallback;
import app.ui.handlers.StudentAttendanceClickListener;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The signed-in student's own attendance: one row a day (and subject), with its status.
 */
public class StudentAttendancePage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {
    // Status code -> status name, read by LookupEntry
    public static HashMap<String, String> currentPointIndex = new HashMap<>();
    /**
     * Emptied at the start of every refresh and filled by the callback through getAttendanceList.
     */
    public ArrayList<LookupEntry> attendanceList = new ArrayList<>();
    public FooterListLoader loader;
    public Integer listViewId = R.id.student_attendance_view_list;
    public ProgressBar loadingBar;
    public String responseBody;

    class ViewHolder {
        public TextView date, status, subject;
    }

    public static void setResponseBody(StudentAttendancePage page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(StudentAttendancePage page) {
        return page.responseBody;
    }

    public static ArrayList<LookupEntry> getAttendanceList(StudentAttendancePage page) {
        return page.attendanceList;
    }

    public static FooterListLoader getLoader(StudentAttendancePage page) {
        return page.loader;
    }

    public static Integer getListViewId(StudentAttendancePage page) {
        return page.listViewId;
    }

    public static View getLoadingBar(StudentAttendancePage page) {
        return page.loadingBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_student_attendance);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        // Maps codes "0" to "4" to translated names; for example, "3" maps to the translation of
        // "LateExcuse", or to "Late with excuse" when there is none. The map is static, so every
        // onCreate rewrites it for all instances.
        String[] names = {"Absent", "Present", "Late", "LateExcuse", "earlyDismissal"};
        String[] fallbacks = {"Absent", "Present", "Late", "Late with excuse", "Early dismissal"};
        for (int i = 0; i < names.length; i++) currentPointIndex.put(String.valueOf(i), AppUtils.translate(names[i], fallbacks[i]));

        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("Attendance", "Attendance"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        // The spinner is not hidden here; refresh shows it right away.
        loadingBar = (ProgressBar) findViewById(R.id.gen_loader);
        // The refresh button and the error view share one handler; the empty view gets no tap
        // handler.
        findViewById(R.id.refresh).setOnClickListener(new StudentAttendanceClickListener(this));
        findViewById(R.id.error_view).setOnClickListener(new StudentAttendanceClickListener(this));
        ListView listView = (ListView) findViewById(listViewId);
        loader = new FooterListLoader(this, listView, this, attendanceList);
        loader.finishLoading();
        refresh();
    }

    public void refresh() {
        String token = AppUtils.getToken(this);
        // Without a saved token the old rows stay and nothing is sent.
        if (token == null) return;
        attendanceList.clear();
        // The old rows are cleared and redrawn before the request goes out, so stale entries never
        // show next to the new ones.
        loader.showListOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        loader.refresh();
        loadingBar.setVisibility(View.VISIBLE);
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
        // No method is set, so the builder sends a GET.
        Request.Builder request = new Request.Builder();
        request.addHeader("Authorization", "Bearer " + token);
        request.url(App.getApiUrl() + ApiConfig.myAttendancePath);
        client.newCall(request.build()).enqueue(new StudentAttendanceCallback(this));
    }

    public void showError(String code) {
        String msg = AppUtils.translate("errorOccurred", "Error Occurred");
        if (code != null) msg = msg + " ( Error Code: " + code + " )";
        // Shows only the error view, hiding the empty view and the list.
        loader.showFirstOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), (ListView) findViewById(listViewId));
        loadingBar.setVisibility(View.INVISIBLE);
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public View getItemView(int position, View view) {
        ViewHolder holder;
        // A recycled row without a holder tag is inflated afresh rather than cast to ViewHolder.
        if (view == null || view.getTag() == null) {
            view = getLayoutInflater().inflate(R.layout.page_student_attendance_item, null);
            holder = new ViewHolder();
            holder.date = (TextView) view.findViewById(R.id.row_title);
            holder.status = (TextView) view.findViewById(R.id.row_sub_title1);
            holder.subject = (TextView) view.findViewById(R.id.row_sub_title2);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // id is the date, name the status name, value the subject (null for daily attendance)
        LookupEntry entry = attendanceList.get(position);
        holder.date.setText(entry.id);
        // When an entry has no status name, its raw code is shown instead.
        holder.status.setText(entry.name != null ? entry.name : entry.code);
        // A missing subject shows as an empty line rather than the text "null".
        holder.subject.setText(AppUtils.orEmpty(entry.value));
        return view;
    }

    /**
     * Kept empty because the list arrives in a single request.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }
}
