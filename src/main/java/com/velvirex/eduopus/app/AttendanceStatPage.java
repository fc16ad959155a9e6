/*
 * Shows the students of one class as a sheet of rows, each with four check boxes, and keeps each
 * student's chosen status on the models in attendanceList. onCreate reads the students, day, class
 * id and subject id from the intent, wires the header and save buttons to their handler classes,
 * and draws the list without any network load. markAttendance and its alias methods set one
 * student's status or every student's, then redraw. getAttendanceData turns the marks into a JSON
 * object keyed by student id.
 */
package com.velvirex.eduopus.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.qateralnada.iraqna.R;
import com.velvirex.checkbox.SmoothCheckBox;
import com.velvirex.eduopus.models.AttendanceStatModel;

import app.login.ThemeResourceManager;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.AttendanceAbsentClickListener;
import app.ui.handlers.AttendanceItemClickListener;
import app.ui.handlers.AttendanceRefreshClickListener;
import app.ui.handlers.AttendanceRefreshListener;
import app.ui.handlers.AttendanceStatAltClickListener;
import app.ui.handlers.AttendanceStatClick;
import app.ui.handlers.AttendanceStatClickListener;
import app.ui.handlers.AttendanceStatRefreshClick;
import app.ui.handlers.AttendanceStatusClickListener;
import app.ui.handlers.AttendanceSubmitClick;
import app.ui.handlers.AttendanceTabClickListener;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;

/**
 * The attendance sheet AttendancePage opens (EXTRA_LIST of students, attendanceDay, classId,
 * subjectId): each student is marked present, absent, late or early dismissed, or all at once,
 * and AttendanceSubmitClick saves the marks.
 */
public class AttendanceStatPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {
    // Row status codes: 0 absent, 1 present, 2 late, 4 early dismissal
    private static final String[] STATUSES = {"1", "0", "2", "4"};
    /**
     * The marks are stored on these models; the handlers reach the list through getAttendanceList.
     */
    public ArrayList<AttendanceStatModel> attendanceList;
    /**
     * Read from the intent and handed out through the static getters; this page itself only puts
     * the day in the title.
     */
    public String attendanceDay, classId, subjectId;
    public FooterListLoader listHelper;
    public ListView listView;
    public ProgressBar loader;

    /**
     * Caches one row's views in the row's tag, so getItemView skips the view lookups when a row is
     * reused.
     */
    class ViewHolder {
        public TextView name, rollId;
        /**
         * One box per status, so four, indexed in STATUSES order: present, absent, late, extra.
         */
        public SmoothCheckBox[] boxes = new SmoothCheckBox[STATUSES.length];
    }

    public static ArrayList<AttendanceStatModel> getAttendanceList(AttendanceStatPage page) {
        return page.attendanceList;
    }

    public static View getLoadingView(AttendanceStatPage page) {
        return page.loader;
    }

    public static String getAttendanceDay(AttendanceStatPage page) {
        return page.attendanceDay;
    }

    public static String getClassId(AttendanceStatPage page) {
        return page.classId;
    }

    public static String getSubjectId(AttendanceStatPage page) {
        return page.subjectId;
    }

    /**
     * refresh and reload do the same thing: both redraw from the list already held, without
     * loading anything.
     */
    public static void refresh(AttendanceStatPage page) {
        page.refresh();
    }

    public static void reload(AttendanceStatPage page) {
        page.refresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_attendance_stat);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        // A missing extra becomes an empty list, so refresh shows the empty view instead of
        // failing on null.
        attendanceList = getIntent().getParcelableArrayListExtra("EXTRA_LIST");
        if (attendanceList == null) attendanceList = new ArrayList<>();
        attendanceDay = getIntent().getStringExtra("attendanceDay");
        classId = getIntent().getStringExtra("classId");
        subjectId = getIntent().getStringExtra("subjectId");

        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("Attendance", "Attendance") + " " + AppUtils.orEmpty(attendanceDay));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        loader = (ProgressBar) findViewById(R.id.gen_loader);
        loader.setVisibility(View.INVISIBLE);
        findViewById(R.id.refresh).setOnClickListener(new AttendanceRefreshListener(this));
        findViewById(R.id.error_view).setOnClickListener(new AttendanceRefreshClickListener(this));
        findViewById(R.id.empty_view).setOnClickListener(new AttendanceStatRefreshClick(this));
        TextView allPresent = (TextView) findViewById(R.id.attendance_all_present);
        TextView allAbsent = (TextView) findViewById(R.id.attendance_all_absent);
        AppUtils.styleLabels(this, allPresent, allAbsent);
        // The two header labels carry no Integer tag, which markAttendance takes as a change to
        // every student.
        allPresent.setOnClickListener(new AttendanceStatAltClickListener(this));
        allAbsent.setOnClickListener(new AttendanceTabClickListener(this));
        TextView save = (TextView) findViewById(R.id.attendance_save);
        save.setText(AppUtils.translate("Save", "Save"));
        save.setOnClickListener(new AttendanceSubmitClick(this));

        listView = (ListView) findViewById(R.id.attendance_view_list);
        listView.setOnItemClickListener(new AttendanceItemClickListener(this));
        // The loader is given the same list object that markAttendance changes.
        listHelper = new FooterListLoader(this, listView, this, attendanceList);
        listHelper.finishLoading();
        // Draws the passed list at once, since this page makes no request of its own.
        refresh();
    }

    // Redraws the marks, or shows the empty view for a class without students
    public void refresh() {
        if (attendanceList.size() > 0) {
            listHelper.showListOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), listView);
        } else {
            listHelper.showSecondOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), listView);
        }
        listHelper.refresh();
    }

    /**
     * A row's box carries the row position as its tag and marks that student; a view without a
     * tag (the all-present and all-absent headers) marks every student.
     */
    public void markAttendance(View view, String status) {
        if (view.getTag() instanceof Integer) {
            // The tag is the row position set in getItemView, so a box tagged 2 marks the third
            // student.
            attendanceList.get((Integer) view.getTag()).attendance = status;
        } else {
            // Every student, marked or not, gets the same status, replacing any earlier marks.
            for (AttendanceStatModel student : attendanceList) student.attendance = status;
        }
        // Redrawing rechecks the boxes from the new statuses.
        listHelper.refresh();
    }

    /**
     * toggleStatus, loadTab, updateStatus and selectTab all only call markAttendance.
     */
    public void toggleStatus(View view, String status) {
        markAttendance(view, status);
    }

    public void loadTab(View view, String status) {
        markAttendance(view, status);
    }

    public void updateStatus(View view, String status) {
        markAttendance(view, status);
    }

    public void selectTab(View view, String status) {
        markAttendance(view, status);
    }

    // {"studentId": status} for every student marked
    public JsonElement getAttendanceData() {
        JsonObject data = new JsonObject();
        for (AttendanceStatModel student : attendanceList) {
            // Students without a status are left out; with id 7 marked "1" and id 9 without a
            // status, the result is {"7":"1"}.
            if (AppUtils.hasText(student.attendance)) data.addProperty(String.valueOf(student.id), student.attendance);
        }
        return data;
    }

    @Override
    public View getItemView(int position, View view) {
        ViewHolder holder;
        // A view without a holder tag is inflated fresh; otherwise the cached holder is reused.
        if (view == null || view.getTag() == null) {
            view = getLayoutInflater().inflate(R.layout.page_attendance_stat_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.row_title);
            holder.rollId = (TextView) view.findViewById(R.id.row_sub_title1);
            // Box ids and listeners are paired by index with STATUSES, so the present box stands
            // for "1", absent for "0", late for "2" and the extra box for "4".
            int[] boxIds = {R.id.att_present, R.id.att_absent, R.id.att_late, R.id.att_extra};
            View.OnClickListener[] listeners = {new AttendanceStatusClickListener(this), new AttendanceAbsentClickListener(this),
                    new AttendanceStatClick(this), new AttendanceStatClickListener(this)};
            for (int i = 0; i < boxIds.length; i++) {
                holder.boxes[i] = (SmoothCheckBox) view.findViewById(boxIds[i]);
                // Listeners are attached once, when the row is inflated; the position tags are
                // renewed at every bind below.
                holder.boxes[i].setOnClickListener(listeners[i]);
            }
            AppUtils.styleLabels(this, (TextView) view.findViewById(R.id.att_present_label), (TextView) view.findViewById(R.id.att_absent_label),
                    (TextView) view.findViewById(R.id.att_late_label), (TextView) view.findViewById(R.id.att_extra_label));
            // The holder becomes the row's tag, which is what lets the check above reuse the view.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        AttendanceStatModel student = attendanceList.get(position);
        holder.name.setText(student.fullName);
        holder.rollId.setText(student.rollId);
        for (int i = 0; i < STATUSES.length; i++) {
            // The position tag is reset on each bind, because a recycled row may have shown
            // another student.
            holder.boxes[i].setTag(position);
            // A box is checked only when its code equals the student's status, so a student
            // without a status shows all four boxes unchecked.
            holder.boxes[i].setChecked(STATUSES[i].equals(student.attendance));
        }
        return view;
    }

    /**
     * There is no paging, since the sheet is the whole list from the intent, so both loader hooks
     * do nothing.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }
}
