/*
 * Shows the staff list passed in the intent as rows with four status boxes, kept in memory and
 * marked before saving. Each box tap, and each all-present or all-absent header tap, reaches
 * selectStatus, which writes the status into the model list and redraws. getItemView then checks,
 * in each row, the one box whose status matches. getAttendanceData turns the marks into the JSON
 * map that the save handler reads, and the static accessors give the handlers the list, the day
 * and the spinner.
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
import com.velvirex.eduopus.models.StaffAttendanceStatModel;

import app.login.ThemeResourceManager;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.AttendanceSaveListener;
import app.ui.handlers.StaffAttendanceAbsentClickListener;
import app.ui.handlers.StaffAttendanceClickListener2;
import app.ui.handlers.StaffAttendanceClickListener3;
import app.ui.handlers.StaffAttendanceClickListener4;
import app.ui.handlers.StaffAttendanceFilterListener;
import app.ui.handlers.StaffAttendancePresentClickListener;
import app.ui.handlers.StaffAttendanceStatSecondClickListener;
import app.ui.handlers.StaffAttendanceStatZeroClickListener;
import app.ui.handlers.StaffStatClickListener;
import app.ui.handlers.StaffStatItemClickListener;
import d.x.f.ui.FooterListLoader;

import java.util.ArrayList;

/**
 * The staff attendance sheet StaffAttendancePage opens (EXTRA_LIST of staff, attendanceDay): each
 * member is marked present, absent, late or late with excuse, or all at once, and
 * AttendanceSaveListener saves the marks.
 */
public class StaffAttendanceStatPage extends SlidingFragmentActivity implements FooterListLoader.LoadCallback {
    // Row status codes: 0 absent, 1 present, 2 late, 3 late with excuse
    private static final String[] STATUSES = {"1", "0", "2", "3"};
    /**
     * Never null after onCreate; selectStatus changes its entries in place and getItemView reads
     * them back.
     */
    public ArrayList<StaffAttendanceStatModel> attendanceList;
    public String attendanceDay;
    public FooterListLoader listHelper;
    public ListView listView;
    public ProgressBar loader;

    class ViewHolder {
        public TextView name, role;
        /**
         * Box i stands for status STATUSES[i], so the array order present, absent, late, extra
         * must match the box ids and listeners in getItemView.
         */
        public SmoothCheckBox[] boxes = new SmoothCheckBox[STATUSES.length];
    }

    public static ArrayList<StaffAttendanceStatModel> getAttendanceList(StaffAttendanceStatPage page) {
        return page.attendanceList;
    }

    public static View getProgressView(StaffAttendanceStatPage page) {
        return page.loader;
    }

    public static String getAttendanceDay(StaffAttendanceStatPage page) {
        return page.attendanceDay;
    }

    /**
     * Refreshing and filtering both just redraw from the list in memory; neither one loads
     * anything.
     */
    public static void refreshStats(StaffAttendanceStatPage page) {
        page.reload();
    }

    public static void applyFilter(StaffAttendanceStatPage page) {
        page.reload();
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
        attendanceList = getIntent().getParcelableArrayListExtra("EXTRA_LIST");
        // A missing list falls back to an empty one, so reload shows the empty view instead of
        // failing on a null list.
        if (attendanceList == null) attendanceList = new ArrayList<>();
        // The day may be missing; the title then shows just the heading, because orEmpty covers
        // the null.
        attendanceDay = getIntent().getStringExtra("attendanceDay");

        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("staffAttendance", "Staff attendance") + " " + AppUtils.orEmpty(attendanceDay));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        loader = (ProgressBar) findViewById(R.id.gen_loader);
        loader.setVisibility(View.INVISIBLE);
        findViewById(R.id.refresh).setOnClickListener(new StaffStatClickListener(this));
        findViewById(R.id.error_view).setOnClickListener(new StaffAttendanceClickListener2(this));
        findViewById(R.id.empty_view).setOnClickListener(new StaffAttendanceClickListener3(this));
        TextView allPresent = (TextView) findViewById(R.id.attendance_all_present);
        TextView allAbsent = (TextView) findViewById(R.id.attendance_all_absent);
        AppUtils.styleLabels(this, allPresent, allAbsent);
        allPresent.setOnClickListener(new StaffAttendanceFilterListener(this));
        allAbsent.setOnClickListener(new StaffAttendanceStatZeroClickListener(this));
        TextView save = (TextView) findViewById(R.id.attendance_save);
        save.setText(AppUtils.translate("Save", "Save"));
        save.setOnClickListener(new AttendanceSaveListener(this));

        listView = (ListView) findViewById(R.id.attendance_view_list);
        listView.setOnItemClickListener(new StaffStatItemClickListener(this));
        // The whole list comes from the intent, so loading is finished at once and onLoadStart and
        // onLoadMore do nothing.
        listHelper = new FooterListLoader(this, listView, this, attendanceList);
        listHelper.finishLoading();
        reload();
    }

    // Redraws the marks, or shows the empty view when there is no staff
    public void reload() {
        if (attendanceList.size() > 0) {
            listHelper.showListOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), listView);
        } else {
            listHelper.showSecondOnly(findViewById(R.id.error_view), findViewById(R.id.empty_view), listView);
        }
        // Redraws the rows so each box reflects the current value of attendance.
        listHelper.refresh();
    }

    /**
     * A row's box carries the row position as its tag and marks that member; a view without a
     * tag (the all-present and all-absent headers) marks everyone.
     */
    public void selectStatus(View view, String status) {
        // Example: a tap on the absent box of row 2 sets attendanceList.get(2).attendance to "0",
        // while a header tap sets "0" on every member.
        if (view.getTag() instanceof Integer) {
            attendanceList.get((Integer) view.getTag()).attendance = status;
        } else {
            for (StaffAttendanceStatModel member : attendanceList) member.attendance = status;
        }
        // A redraw is needed because the boxes are only checked from the model inside getItemView.
        listHelper.refresh();
    }

    /**
     * selectStat, onStatClick and showFilter all do exactly what selectStatus does.
     */
    public void selectStat(View view, String status) {
        selectStatus(view, status);
    }

    public void onStatClick(View view, String status) {
        selectStatus(view, status);
    }

    public void showFilter(View view, String status) {
        selectStatus(view, status);
    }

    // {"userId": status} for every member marked
    public JsonElement getAttendanceData() {
        // Members with no status are left out; for example, member 7 marked present and member 9
        // unmarked give {"7":"1"}. Two members with the same id would share one key, and the later
        // one wins.
        JsonObject data = new JsonObject();
        for (StaffAttendanceStatModel member : attendanceList) {
            if (AppUtils.hasText(member.attendance)) data.addProperty(String.valueOf(member.id), member.attendance);
        }
        return data;
    }

    @Override
    public View getItemView(int position, View view) {
        ViewHolder holder;
        // A recycled row without a holder tag is inflated afresh rather than cast to ViewHolder.
        if (view == null || view.getTag() == null) {
            view = getLayoutInflater().inflate(R.layout.page_attendance_stat_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.row_title);
            holder.role = (TextView) view.findViewById(R.id.row_sub_title1);
            // The row's fourth box is late with excuse here, where the class sheet has early dismissal
            ((TextView) view.findViewById(R.id.att_extra_label)).setText(R.string.pgattend_late_excuse);
            int[] boxIds = {R.id.att_present, R.id.att_absent, R.id.att_late, R.id.att_extra};
            // Listener i handles box i, so this order must match boxIds and STATUSES.
            View.OnClickListener[] listeners = {new StaffAttendancePresentClickListener(this), new StaffAttendanceAbsentClickListener(this),
                    new StaffAttendanceStatSecondClickListener(this), new StaffAttendanceClickListener4(this)};
            for (int i = 0; i < boxIds.length; i++) {
                holder.boxes[i] = (SmoothCheckBox) view.findViewById(boxIds[i]);
                holder.boxes[i].setOnClickListener(listeners[i]);
            }
            AppUtils.styleLabels(this, (TextView) view.findViewById(R.id.att_present_label), (TextView) view.findViewById(R.id.att_absent_label),
                    (TextView) view.findViewById(R.id.att_late_label), (TextView) view.findViewById(R.id.att_extra_label));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        StaffAttendanceStatModel member = attendanceList.get(position);
        holder.name.setText(member.fullName);
        holder.role.setText(member.role);
        for (int i = 0; i < STATUSES.length; i++) {
            // The position tag is set on every bind because a recycled row can move to another
            // position, and selectStatus reads this tag.
            holder.boxes[i].setTag(position);
            // At most one box in a row is checked; a member with no status, or with a code outside
            // STATUSES, shows all four boxes unchecked.
            holder.boxes[i].setChecked(STATUSES[i].equals(member.attendance));
        }
        return view;
    }

    /**
     * Kept empty because there are no further pages to load.
     */
    @Override
    public void onLoadStart() {
    }

    @Override
    public void onLoadMore() {
    }
}
