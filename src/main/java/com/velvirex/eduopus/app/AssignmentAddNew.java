/*
 * Activity form that builds a new assignment. onCreate wires the widgets and handler objects, then
 * loadClasses requests the class list with the stored bearer token. Choosing classes requests
 * their subjects and sections, and AssignmentCallback receives that answer. The handler classes
 * reach into the page only through the static getters and setters, which is how the maps, ids,
 * response body and attempt count are shared. OkHttp delivers these answers on its own threads,
 * apart from the UI thread.
 */
package com.velvirex.eduopus.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dd.processbutton.iml.ActionProcessButton;
import com.github.angads25.filepicker.model.DialogConfigs;
import com.github.angads25.filepicker.model.DialogProperties;
import com.marvinlabs.widget.floatinglabel.edittext.FloatingLabelEditText;
import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.marvinlabs.widget.floatinglabel.itempicker.ItemPickerListener;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.models.SectionsModel;
import com.velvirex.eduopus.utils.App;

import app.models.TitledItem;
import app.navigation.ApiConfig;
import app.navigation.AppUtils;
import app.ui.handlers.AssignmentAddNewClickListener;
import app.ui.handlers.AssignmentCallback;
import app.ui.handlers.AssignmentDateClick;
import app.ui.handlers.AssignmentFileClickListener;
import app.ui.handlers.AssignmentResponseCallback;
import app.ui.handlers.AssignmentSubmitClickListener;
import d.x.f.ui.DatePickerDialogFragment;
import d.x.f.ui.JsonMapParser;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Adds an assignment: title, description, classes (their subjects and sections load when chosen),
 * subject, deadline and a file; AssignmentSubmitClickListener sends it.
 */
public class AssignmentAddNew extends FragmentActivity implements ItemPickerListener<String>,
        FloatingLabelItemPicker.OnItemPickerEventListener<String>, DatePickerDialogFragment.DateSelectListener {

    public static final String TAG = "AssignmentAddNew";

    public FloatingLabelEditText titleWidget, descriptionWidget;
    public FloatingLabelItemPicker<String> classPicker, sectionPicker, subjectPicker;
    public ActionProcessButton submitButton;
    public ProgressBar loader;
    public TextView deadlineView;
    /**
     * Configured in onCreate as a single-file picker rooted at external storage, and handed to the
     * file dialog through getPickerProperties.
     */
    public DialogProperties pickerProperties = new DialogProperties();
    public JsonMapParser listHelper = new JsonMapParser();
    /**
     * Maps a class display name to its id, and turns the names picked in classPicker into
     * classIds. setClassesMap replaces the whole map.
     */
    public HashMap<String, String> classesMap = new HashMap<>();
    /**
     * Maps a subject name to a TitledItem whose id becomes subjectId.
     */
    public HashMap<String, TitledItem> subjectMap = new HashMap<>();
    public HashMap<String, SectionsModel> sectionMap = new HashMap<>();
    /**
     * These lists are replaced by new ones on each selection change rather than cleared, so a list
     * obtained earlier through a getter keeps its old contents.
     */
    public ArrayList<String> classIds = new ArrayList<>(), sectionIds = new ArrayList<>();
    // responseBody: the classes answer, then the classes' subjects and sections, then the save answer
    public String responseBody;
    /**
     * selectedClass is the first name the class selection iterates, and it stays null until a
     * non-empty class selection is made.
     */
    public String selectedClass, selectedSubject, deadline, mimeType;
    /**
     * Null until a subject with a known entry is picked. It is set back to null whenever the
     * classes change.
     */
    public Integer subjectId;
    public File selectedFile;
    /**
     * Starts at 1. loadClasses sends its request only while this is at most 3.
     */
    public int attempts = 1;
    public boolean loading;

    public static DialogProperties getPickerProperties(AssignmentAddNew page) {
        return page.pickerProperties;
    }

    public static ActionProcessButton getSubmitButton(AssignmentAddNew page) {
        return page.submitButton;
    }

    public static void onSubmitSuccess(AssignmentAddNew page) {
        page.finish();
    }

    /**
     * getLoadingView, getProgressView, getProgressBar and getUploadProgressView all return the
     * same loader.
     */
    public static View getLoadingView(AssignmentAddNew page) {
        return page.loader;
    }

    public static View getProgressView(AssignmentAddNew page) {
        return page.loader;
    }

    public static View getProgressBar(AssignmentAddNew page) {
        return page.loader;
    }

    public static View getUploadProgressView(AssignmentAddNew page) {
        return page.loader;
    }

    /**
     * One field serves every request, so each answer overwrites the one before it.
     */
    public static void setResponseBody(AssignmentAddNew page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(AssignmentAddNew page) {
        return page.responseBody;
    }

    public static void setLoading(AssignmentAddNew page, boolean loading) {
        page.loading = loading;
    }

    public static void setSubjectMap(AssignmentAddNew page, HashMap<String, TitledItem> map) {
        page.subjectMap = map;
    }

    public static HashMap<String, TitledItem> getSubjectMap(AssignmentAddNew page) {
        return page.subjectMap;
    }

    // The subjects are filed under the first class chosen: class name -> class id
    public static HashMap<String, String> getIdMap(AssignmentAddNew page) {
        // Returns the same map object that getClassesMap returns.
        return page.classesMap;
    }

    public static String getSelectedKey(AssignmentAddNew page) {
        return page.selectedClass;
    }

    public static void setSectionMap(AssignmentAddNew page, HashMap<String, SectionsModel> map) {
        page.sectionMap = map;
    }

    public static HashMap<String, SectionsModel> getSectionMap(AssignmentAddNew page) {
        return page.sectionMap;
    }

    public static void setClassesMap(AssignmentAddNew page, HashMap<String, String> map) {
        page.classesMap = map;
    }

    public static HashMap<String, String> getClassesMap(AssignmentAddNew page) {
        return page.classesMap;
    }

    public static FloatingLabelItemPicker<String> getClassPicker(AssignmentAddNew page) {
        return page.classPicker;
    }

    public static FloatingLabelItemPicker<String> getSectionPicker(AssignmentAddNew page) {
        return page.sectionPicker;
    }

    public static FloatingLabelItemPicker<String> getSubjectPicker(AssignmentAddNew page) {
        return page.subjectPicker;
    }

    public static JsonMapParser getListHelper(AssignmentAddNew page) {
        return page.listHelper;
    }

    /**
     * Ignores its argument and returns the translated Classes label.
     */
    public static String getClassPickerTitle(AssignmentAddNew page) {
        return AppUtils.translate("classes", "Classes");
    }

    /**
     * Returns the chosen subject's name, not a widget.
     */
    public static String getSubjectWidget(AssignmentAddNew page) {
        return page.selectedSubject;
    }

    public static String getDeadline(AssignmentAddNew page) {
        return page.deadline;
    }

    public static FloatingLabelEditText getTitleWidget(AssignmentAddNew page) {
        return page.titleWidget;
    }

    public static FloatingLabelEditText getDescriptionWidget(AssignmentAddNew page) {
        return page.descriptionWidget;
    }

    public static String getTag() {
        return TAG;
    }

    public static File getSelectedFile(AssignmentAddNew page) {
        return page.selectedFile;
    }

    public static void setSelectedFile(AssignmentAddNew page, File file) {
        page.selectedFile = file;
    }

    public static String getFileMimeType(AssignmentAddNew page) {
        return page.mimeType;
    }

    public static void setMimeType(AssignmentAddNew page, String mimeType) {
        page.mimeType = mimeType;
    }

    public static ArrayList<String> getClassIds(AssignmentAddNew page) {
        return page.classIds;
    }

    public static ArrayList<String> getSectionIds(AssignmentAddNew page) {
        return page.sectionIds;
    }

    public static Integer getSubjectId(AssignmentAddNew page) {
        return page.subjectId;
    }

    public static int getAttempts(AssignmentAddNew page) {
        return page.attempts;
    }

    public static void setAttempts(AssignmentAddNew page, int attempts) {
        page.attempts = attempts;
    }

    /**
     * increaseAttempts and incrementAttempts both add one to the same counter, which moves it
     * toward the limit in loadClasses.
     */
    public static void increaseAttempts(AssignmentAddNew page) {
        page.attempts++;
    }

    public static void incrementAttempts(AssignmentAddNew page) {
        page.attempts++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_assignment_add);
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("addAssignment", "Add assignment"));
        // The header's drawer toggle simply closes this page.
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> finish());
        findViewById(R.id.assignment_save).setOnClickListener(new AssignmentAddNewClickListener(this));
        loader = (ProgressBar) findViewById(R.id.gen_loader);
        // INVISIBLE keeps the loader's space in the layout. get shows it when a request starts,
        // and showError hides it again.
        loader.setVisibility(View.INVISIBLE);
        titleWidget = (FloatingLabelEditText) findViewById(R.id.assignment_title);
        descriptionWidget = (FloatingLabelEditText) findViewById(R.id.assignment_description);
        classPicker = (FloatingLabelItemPicker<String>) findViewById(R.id.control_class);
        sectionPicker = (FloatingLabelItemPicker<String>) findViewById(R.id.control_section);
        subjectPicker = (FloatingLabelItemPicker<String>) findViewById(R.id.assignment_subject);
        classPicker.setLabelText(AppUtils.translate("classes", "Classes"));
        sectionPicker.setLabelText(AppUtils.translate("sections", "Sections"));
        subjectPicker.setLabelText(AppUtils.translate("Subject", "Subject"));
        classPicker.setItemPickerListener(this);
        sectionPicker.setItemPickerListener(this);
        subjectPicker.setItemPickerListener(this);
        // With sections turned off the picker is hidden and never receives a selection, so
        // sectionIds stays empty.
        sectionPicker.setVisibility(AppUtils.isSectionsEnabled(this) ? View.VISIBLE : View.GONE);
        deadlineView = (TextView) findViewById(R.id.date_input);
        deadlineView.setHint(AppUtils.translate("deadline", "Deadline"));
        deadlineView.setOnClickListener(new AssignmentDateClick(this));
        TextView fileView = (TextView) findViewById(R.id.add_file_name);
        fileView.setHint(AppUtils.translate("selectFile", "Select a file"));
        fileView.setOnClickListener(new AssignmentFileClickListener(this));
        pickerProperties.selection_mode = DialogConfigs.SINGLE_MODE;
        pickerProperties.selection_type = DialogConfigs.FILE_SELECT;
        // the device storage that READ_EXTERNAL_STORAGE opens
        pickerProperties.root = Environment.getExternalStorageDirectory();
        // The dialog both opens at and falls back to the same storage root.
        pickerProperties.error_dir = pickerProperties.root;
        pickerProperties.offset = pickerProperties.root;
        submitButton = (ActionProcessButton) findViewById(R.id.process_data);
        // ENDLESS mode gives the button an indeterminate progress style.
        submitButton.setMode(ActionProcessButton.Mode.ENDLESS);
        submitButton.setNormalText(AppUtils.translate("addAssignment", "Add assignment"));
        submitButton.setText(submitButton.getNormalText());
        submitButton.setOnClickListener(new AssignmentSubmitClickListener(this));
        // Runs last, so the loader and pickers exist before any answer can arrive.
        loadClasses();
    }

    // Three tries at most (attempts counts from 1 and grows with each failure)
    public void loadClasses() {
        // With attempts at 1, 2 or 3 a request is sent. At 4 the call does nothing at all, with no
        // request and no error.
        if (attempts <= 3) get(ApiConfig.classesPath, new AssignmentResponseCallback(this));
    }

    public void save() {
        // Goes through AssignmentSubmitClickListener, exactly as a tap on the button would.
        submitButton.performClick();
    }

    private void get(String path, Callback callback) {
        String token = AppUtils.getToken(this);
        // Without a token no request is made, the loader stays hidden and the callback is never
        // called.
        if (token == null) return;
        loader.setVisibility(View.VISIBLE);
        // A new client is built for each call. Only the connect timeout of 7 s is set; every other
        // timeout keeps OkHttp's default.
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
        // The URL is App.getApiUrl() followed by the path. enqueue returns at once and calls the
        // callback later on an OkHttp thread.
        client.newCall(new Request.Builder().addHeader("Authorization", "Bearer " + token)
                .url(App.getApiUrl() + path).get().build()).enqueue(callback);
    }

    @Override
    public void onCancelled(int pickerId) {
    }

    @Override
    public void onItemsSelected(int pickerId, int[] selectedIndices) {
        // Writes the chosen indices back to the picker whose id matches; any other picker id is
        // ignored.
        if (pickerId == R.id.control_class) classPicker.setSelectedIndices(selectedIndices);
        else if (pickerId == R.id.control_section) sectionPicker.setSelectedIndices(selectedIndices);
        else if (pickerId == R.id.assignment_subject) subjectPicker.setSelectedIndices(selectedIndices);
    }

    /**
     * Classes load their subjects and sections (AssignmentCallback) and drop the earlier section
     * and subject choice; sections and a subject keep their ids.
     */
    @Override
    public void onSelectionChanged(FloatingLabelItemPicker<String> picker, Collection<String> selected) {
        if (picker == classPicker) {
            // Each picked name is translated through classesMap. The section and subject choices
            // are dropped because they belong to the previous classes.
            classIds = new ArrayList<>();
            for (String name : selected) classIds.add(classesMap.get(name));
            sectionIds = new ArrayList<>();
            selectedSubject = null;
            subjectId = null;
            // An empty selection stops after the reset, so no request is sent and selectedClass
            // keeps its earlier value.
            if (selected.isEmpty()) return;
            selectedClass = selected.iterator().next();
            loading = true;
            get(ApiConfig.classSubjectsPath + "/" + String.join(",", classIds), new AssignmentCallback(this));
        } else if (picker == sectionPicker) {
            sectionIds = new ArrayList<>();
            // Names without a SectionsModel are skipped. Each id added is the string form of that
            // model's a field.
            for (String name : selected) if (sectionMap.get(name) != null) sectionIds.add(String.valueOf(sectionMap.get(name).a));
        } else if (picker == subjectPicker && !selected.isEmpty() && subjectMap.get(selected.iterator().next()) != null) {
            selectedSubject = selected.iterator().next();
            subjectId = subjectMap.get(selectedSubject).id;
        }
    }

    @Override
    public void onDateSelected(Intent data) {
        // The "date" string is kept as it arrives, both for submission and for display.
        deadline = data.getStringExtra("date");
        deadlineView.setText(deadline);
    }

    public void showError(String code) {
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        // With code "5001" and the default text, this gives "Error Occurred ( Error Code: 5001 )";
        // with a null code only the translated text is shown.
        if (code != null) message = message + " ( Error Code: " + code + " )";
        loader.setVisibility(View.INVISIBLE);
        // Toast and the loader change must run on the UI thread, so code in OkHttp callbacks has
        // to post this call there.
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }
}
