/*
 * Lets a user pick a class, then a section and a subject, and a day, before asking for the
 * attendance sheet. onCreate sets up the pickers and calls loadClasses, which fetches the classes
 * through the private get helper for AttendanceResponseCallback. Choosing a class records its id
 * from classMap, clears the section and subject ids and fetches that class's subjects for
 * AttendancePageCallback. The handler classes read and write the maps, ids, response strings,
 * attempts counter and views through the static accessors. showError returns the page to a usable
 * state after a failure.
 */
package com.velvirex.eduopus.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dd.processbutton.iml.ActionProcessButton;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.marvinlabs.widget.floatinglabel.itempicker.ItemPickerListener;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.models.SectionsModel;
import com.velvirex.eduopus.utils.App;

import app.login.ThemeResourceManager;
import app.models.TitledItem;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.navigation.DrawerFragment;
import app.ui.handlers.AttendanceClickListener;
import app.ui.handlers.AttendanceDayClickListener;
import app.ui.handlers.AttendancePageCallback;
import app.ui.handlers.AttendanceResponseCallback;
import d.x.f.ui.DatePickerDialogFragment;
import d.x.f.ui.JsonMapParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Take attendance: pick a class (then its section and subject) and a day; the sheet request
 * (AttendanceClickListener) opens AttendanceStatPage with the class's students.
 */
public class AttendancePage extends SlidingFragmentActivity implements ItemPickerListener<String>,
        FloatingLabelItemPicker.OnItemPickerEventListener<String>, DatePickerDialogFragment.DateSelectListener {
    /**
     * These three are compared by reference in onSelectionChanged to tell which picker changed.
     */
    public FloatingLabelItemPicker<String> classPicker, sectionPicker, subjectPicker;
    public ActionProcessButton processButton;
    public ProgressBar loader;
    public TextView dayView;
    public JsonMapParser classItemAdapter = new JsonMapParser();
    /**
     * Class name shown in the picker to class id; onSelectionChanged reads it to set classId.
     */
    public HashMap<String, String> classMap = new HashMap<>();
    /**
     * Name to subject and name to section, read when a subject or section is picked; a name
     * missing from its map leaves the id unchanged.
     */
    public HashMap<String, TitledItem> subjectMap = new HashMap<>();
    public HashMap<String, SectionsModel> sectionMap = new HashMap<>();
    // response: the classes answer, then the sheet answer; subjectsResponse: the class's subjects and sections
    public String response, subjectsResponse;
    /**
     * selectedClass is the picked class name. The ids are strings that stay null until picked, and
     * sectionId and subjectId go back to null on each class change.
     */
    public String selectedClass, classId, sectionId, subjectId, attendanceDay;
    /**
     * attempts is compared with 3 in loadClasses; loadState is only written, through setLoadState.
     */
    public int attempts, loadState;
    /**
     * Set true when a class change starts the subject load; setLoading is the only other writer.
     */
    public boolean loading;

    /**
     * getLoadingView, getLoadingBar and getProgressView all return the same loader.
     */
    public static View getLoadingView(AttendancePage page) {
        return page.loader;
    }

    public static View getLoadingBar(AttendancePage page) {
        return page.loader;
    }

    public static View getProgressView(AttendancePage page) {
        return page.loader;
    }

    public static ActionProcessButton getProgressButton(AttendancePage page) {
        return page.processButton;
    }

    public static ActionProcessButton getProcessButton(AttendancePage page) {
        return page.processButton;
    }

    public static String getClassId(AttendancePage page) {
        return page.classId;
    }

    public static String getSectionId(AttendancePage page) {
        return page.sectionId;
    }

    public static String getSubjectId(AttendancePage page) {
        return page.subjectId;
    }

    public static String getAttendanceDay(AttendancePage page) {
        return page.attendanceDay;
    }

    public static void setResponse(AttendancePage page, String response) {
        page.response = response;
    }

    public static String getResponse(AttendancePage page) {
        return page.response;
    }

    /**
     * incrementAttempt and handleLoadFailure both add one to attempts. Each call uses up one of
     * the loads loadClasses still allows: from 0, four calls reach 4 and stop any further load.
     */
    public static void incrementAttempt(AttendancePage page) {
        page.attempts++;
    }

    public static void handleLoadFailure(AttendancePage page) {
        page.attempts++;
    }

    /**
     * getAttempt and getRetryCount read the same counter.
     */
    public static int getAttempt(AttendancePage page) {
        return page.attempts;
    }

    public static int getRetryCount(AttendancePage page) {
        return page.attempts;
    }

    public static void setSubjectsResponse(AttendancePage page, String response) {
        page.subjectsResponse = response;
    }

    public static String getSubjectsResponse(AttendancePage page) {
        return page.subjectsResponse;
    }

    public static void setLoadState(AttendancePage page, int state) {
        page.loadState = state;
    }

    public static void setLoading(AttendancePage page, boolean loading) {
        page.loading = loading;
    }

    public static void setClassMap(AttendancePage page, HashMap<String, String> map) {
        page.classMap = map;
    }

    public static HashMap<String, String> getClassMap(AttendancePage page) {
        return page.classMap;
    }

    // The subjects are filed under the class chosen: class name -> class id
    public static HashMap<String, String> getTermMap(AttendancePage page) {
        return page.classMap;
    }

    public static String getSelectedTerm(AttendancePage page) {
        return page.selectedClass;
    }

    public static JsonMapParser getClassItemAdapter(AttendancePage page) {
        return page.classItemAdapter;
    }

    /**
     * Always the translated Classes label, whatever the page's state.
     */
    public static String getPickerTitle(AttendancePage page) {
        return AppUtils.translate("classes", "Classes");
    }

    public static FloatingLabelItemPicker<String> getClassPicker(AttendancePage page) {
        return page.classPicker;
    }

    public static FloatingLabelItemPicker<String> getSectionPicker(AttendancePage page) {
        return page.sectionPicker;
    }

    public static FloatingLabelItemPicker<String> getSubjectPicker(AttendancePage page) {
        return page.subjectPicker;
    }

    public static void setSubjectMap(AttendancePage page, HashMap<String, TitledItem> map) {
        page.subjectMap = map;
    }

    public static HashMap<String, TitledItem> getSubjectMap(AttendancePage page) {
        return page.subjectMap;
    }

    public static void setSectionMap(AttendancePage page, HashMap<String, SectionsModel> map) {
        page.sectionMap = map;
    }

    public static HashMap<String, SectionsModel> getSectionMap(AttendancePage page) {
        return page.sectionMap;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The drawer opens from the right for Arabic and from the left for any other language.
        getSlidingMenu().setMode(AppUtils.getLanguage(this).equals("ar") ? SlidingMenu.RIGHT : SlidingMenu.LEFT);
        setContentView(R.layout.page_attendance);
        if (!ThemeResourceManager.getBoolResource(this, R.bool.x_gen_back_is_image)) {
            findViewById(R.id.background_img).setVisibility(View.GONE);
            findViewById(R.id.full_layout).setBackgroundColor(ThemeResourceManager.getColorResource(this, R.color.x_gen_back));
        }
        // The drawer takes 70% of the screen width, rounded; a 720 px wide screen gives 504.
        getSlidingMenu().setBehindWidth((int) Math.round(AppUtils.getScreenWidth(this) * 70.0 / 100.0));
        setBehindContentView(R.layout.drawer_frame);
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        // On a fresh start a new DrawerFragment is placed; after re-creation the restored fragment
        // in menu_frame is put back.
        t.replace(R.id.menu_frame, savedInstanceState == null ? new DrawerFragment() : (Fragment) getSupportFragmentManager().findFragmentById(R.id.menu_frame));
        t.commit();
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("Attendance", "Attendance"));
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> toggle());
        loader = (ProgressBar) findViewById(R.id.gen_loader);
        loader.setVisibility(View.INVISIBLE);

        classPicker = (FloatingLabelItemPicker<String>) findViewById(R.id.control_class);
        sectionPicker = (FloatingLabelItemPicker<String>) findViewById(R.id.control_section);
        subjectPicker = (FloatingLabelItemPicker<String>) findViewById(R.id.attendance_subject);
        classPicker.setLabelText(AppUtils.translate("classes", "Classes"));
        sectionPicker.setLabelText(AppUtils.translate("sections", "Sections"));
        subjectPicker.setLabelText(AppUtils.translate("Subject", "Subject"));
        classPicker.setItemPickerListener(this);
        sectionPicker.setItemPickerListener(this);
        subjectPicker.setItemPickerListener(this);
        // Sections show only when enabled for this user, and the subject picker is hidden when
        // daily attendance is on.
        sectionPicker.setVisibility(AppUtils.isSectionsEnabled(this) ? View.VISIBLE : View.GONE);
        subjectPicker.setVisibility(AppUtils.dailyAttendance ? View.GONE : View.VISIBLE);

        dayView = (TextView) findViewById(R.id.date_input);
        dayView.setHint(AppUtils.translate("Day", "Day"));
        dayView.setOnClickListener(new AttendanceDayClickListener(this));
        processButton = (ActionProcessButton) findViewById(R.id.process_data);
        // ENDLESS mode animates the button without showing a percentage.
        processButton.setMode(ActionProcessButton.Mode.ENDLESS);
        processButton.setNormalText(AppUtils.translate("takeAttendance", "Take attendance"));
        // The normal text is also set as the current text, so the button shows it before any
        // progress change.
        processButton.setText(processButton.getNormalText());
        processButton.setOnClickListener(new AttendanceClickListener(this));
        // The classes are requested as soon as the page opens.
        loadClasses();
    }

    // Three loads at most after the first (attempts counts the failures)
    public void loadClasses() {
        if (attempts <= 3) get(ApiConfig.classesPath, new AttendanceResponseCallback(this));
    }

    /**
     * reload and loadAttendance only call loadClasses, so they share its attempts limit.
     */
    public void reload() {
        loadClasses();
    }

    public void loadAttendance() {
        loadClasses();
    }

    private void get(String path, Callback callback) {
        String token = AppUtils.getToken(this);
        // With no saved token the request is skipped and the callback never runs, so the loader
        // stays hidden.
        if (token == null) return;
        loader.setVisibility(View.VISIBLE);
        // A new client is built per request with a 7 second connect timeout.
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
        Request.Builder request = new Request.Builder();
        request.addHeader("Authorization", "Bearer " + token);
        // The path is appended to the base API URL; no method is set, so OkHttp sends a GET.
        request.url(App.getApiUrl() + path);
        // The callback runs on an OkHttp worker thread, not on the UI thread.
        client.newCall(request.build()).enqueue(callback);
    }

    @Override
    public void onCancelled(int pickerId) {
    }

    @Override
    public void onItemsSelected(int pickerId, int[] selectedIndices) {
        // The chosen indices are written back to whichever picker the id names; an unknown id is
        // ignored.
        if (pickerId == R.id.control_class) classPicker.setSelectedIndices(selectedIndices);
        else if (pickerId == R.id.control_section) sectionPicker.setSelectedIndices(selectedIndices);
        else if (pickerId == R.id.attendance_subject) subjectPicker.setSelectedIndices(selectedIndices);
    }

    /**
     * A class loads its sections and subjects (AttendancePageCallback) and drops the earlier
     * section and subject; a section or subject keeps its id.
     */
    @Override
    public void onSelectionChanged(FloatingLabelItemPicker<String> picker, Collection<String> selected) {
        // An empty selection keeps every earlier choice.
        if (selected.isEmpty()) return;
        // Only the first selected item is used, so each picker acts as a single choice.
        String item = new ArrayList<>(selected).get(0);
        if (picker == classPicker) {
            selectedClass = item;
            // classId is looked up by the shown name; a name missing from classMap gives null.
            classId = classMap.get(item);
            sectionId = null;
            subjectId = null;
            // loading stays true here; only setLoading sets it again.
            loading = true;
            get(ApiConfig.classSubjectsPath + "/" + classId, new AttendancePageCallback(this));
        } else if (picker == sectionPicker && sectionMap.get(item) != null) {
            sectionId = String.valueOf(sectionMap.get(item).a);
        } else if (picker == subjectPicker && subjectMap.get(item) != null) {
            // The subject's id is stored as text; id 5 becomes "5".
            subjectId = String.valueOf(subjectMap.get(item).id);
        }
    }

    @Override
    public void onDateSelected(Intent data) {
        // The day is kept exactly as the date picker's "date" extra gives it and is shown
        // unchanged.
        attendanceDay = data.getStringExtra("date");
        dayView.setText(attendanceDay);
    }

    public void showError(String code) {
        String msg = AppUtils.translate("errorOccurred", "Error Occurred");
        // With code 5012 the toast reads "Error Occurred ( Error Code: 5012 )"; a null code leaves
        // only the translated text.
        if (code != null) msg = msg + " ( Error Code: " + code + " )";
        loader.setVisibility(View.INVISIBLE);
        // Progress -1 plus enabling the button again lets the user press it once more after the
        // failure.
        processButton.setProgress(-1);
        processButton.setEnabled(true);
        Toast.makeText(getBaseContext(), msg, Toast.LENGTH_LONG).show();
    }
}
