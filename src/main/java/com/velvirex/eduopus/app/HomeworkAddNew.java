/*
 * Builds the add-homework form and loads the data its pickers offer. onCreate binds the views,
 * attaches the click handlers and then calls loadClasses, whose answer goes to
 * HomeworkResponseCallback2. Choosing classes sends a second request for those class ids, answered
 * by HomeworkAddCallback. Section and subject choices are then turned into ids through sectionMap
 * and subjectMap. The static getters and setters are how the handler classes read and write this
 * page's fields, and several of them reach the same field.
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
import app.ui.handlers.HomeworkAddCallback;
import app.ui.handlers.HomeworkAddNewClickListener;
import app.ui.handlers.HomeworkEvaluationDateClick;
import app.ui.handlers.HomeworkFileClickListener;
import app.ui.handlers.HomeworkResponseCallback2;
import app.ui.handlers.HomeworkSubmissionDateClick;
import app.ui.handlers.HomeworkSubmitClickListener;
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
 * Adds a homework: title, description, classes (their subjects and sections load when chosen),
 * subject, submission and evaluation dates and a file; HomeworkSubmitClickListener sends it.
 */
public class HomeworkAddNew extends FragmentActivity implements ItemPickerListener<String>,
        FloatingLabelItemPicker.OnItemPickerEventListener<String>, DatePickerDialogFragment.DateSelectListener {

    public static final String TAG = "HomeworkAddNew";

    public FloatingLabelEditText titleWidget, descriptionWidget;
    public FloatingLabelItemPicker<String> classPicker, sectionPicker, subjectPicker;
    public ActionProcessButton submitButton;
    public ProgressBar loader;
    public TextView submissionDateView, evaluationDateView;
    public DialogProperties pickerProperties = new DialogProperties();
    public JsonMapParser listHelper = new JsonMapParser();
    /**
     * Looked up by each picked class name to build classIds.
     */
    public HashMap<String, String> classesMap = new HashMap<>();
    /**
     * Subject name to TitledItem; the item's id becomes subjectId when that subject is picked.
     */
    public HashMap<String, TitledItem> subjectMap = new HashMap<>();
    /**
     * Section name to SectionsModel; picked names missing here are left out of sectionIds.
     */
    public HashMap<String, SectionsModel> sectionMap = new HashMap<>();
    /**
     * Both lists are replaced with new objects, not cleared, on each selection change, so a list
     * fetched earlier through getClassIds or getSectionIds keeps its old contents.
     */
    public ArrayList<String> classIds = new ArrayList<>(), sectionIds = new ArrayList<>();
    // responseBody: the classes answer, then the save answer; formData: the classes' subjects and sections
    public String responseBody, formData;
    /**
     * selectedClass is the first picked class name and selectedSubject the picked subject name;
     * the two dates hold the strings the date dialog returned.
     */
    public String selectedClass, selectedSubject, submissionDate, evaluationDate, mimeType;
    /**
     * Null until a subject found in subjectMap is picked, and reset to null whenever the class
     * choice changes.
     */
    public Integer subjectId;
    public File selectedFile;
    /**
     * Read and bumped by the handlers through getAttempts, increaseAttempts and incrementAttempts;
     * setAttempts can reset it.
     */
    public int attempts = 1;
    /**
     * Set true when a class-subjects request is sent; nothing in this class sets it back, which is
     * left to setLoading.
     */
    public boolean loading;

    public static DialogProperties getPickerProperties(HomeworkAddNew page) {
        return page.pickerProperties;
    }

    public static ActionProcessButton getSubmitButton(HomeworkAddNew page) {
        return page.submitButton;
    }

    public static void onSubmitSuccess(HomeworkAddNew page) {
        page.finish();
    }

    /**
     * getLoadingView, getProgressView, getProgressBar and getUploadProgressView all return the
     * same loader.
     */
    public static View getLoadingView(HomeworkAddNew page) {
        return page.loader;
    }

    public static View getProgressView(HomeworkAddNew page) {
        return page.loader;
    }

    public static View getProgressBar(HomeworkAddNew page) {
        return page.loader;
    }

    public static View getUploadProgressView(HomeworkAddNew page) {
        return page.loader;
    }

    public static void setFormData(HomeworkAddNew page, String data) {
        page.formData = data;
    }

    public static String getFormData(HomeworkAddNew page) {
        return page.formData;
    }

    public static void setResponseBody(HomeworkAddNew page, String body) {
        page.responseBody = body;
    }

    public static String getResponseBody(HomeworkAddNew page) {
        return page.responseBody;
    }

    public static void setLoading(HomeworkAddNew page, boolean loading) {
        page.loading = loading;
    }

    public static void setSubjectMap(HomeworkAddNew page, HashMap<String, TitledItem> map) {
        page.subjectMap = map;
    }

    public static HashMap<String, TitledItem> getSubjectMap(HomeworkAddNew page) {
        return page.subjectMap;
    }

    // The subjects are filed under the first class chosen: class name -> class id
    public static HashMap<String, String> getIdMap(HomeworkAddNew page) {
        return page.classesMap;
    }

    public static String getSelectedKey(HomeworkAddNew page) {
        return page.selectedClass;
    }

    public static void setSectionMap(HomeworkAddNew page, HashMap<String, SectionsModel> map) {
        page.sectionMap = map;
    }

    public static HashMap<String, SectionsModel> getSectionMap(HomeworkAddNew page) {
        return page.sectionMap;
    }

    public static void setClassesMap(HomeworkAddNew page, HashMap<String, String> map) {
        page.classesMap = map;
    }

    public static HashMap<String, String> getClassesMap(HomeworkAddNew page) {
        return page.classesMap;
    }

    public static FloatingLabelItemPicker<String> getClassPicker(HomeworkAddNew page) {
        return page.classPicker;
    }

    public static FloatingLabelItemPicker<String> getSectionPicker(HomeworkAddNew page) {
        return page.sectionPicker;
    }

    public static FloatingLabelItemPicker<String> getSubjectPicker(HomeworkAddNew page) {
        return page.subjectPicker;
    }

    public static JsonMapParser getListHelper(HomeworkAddNew page) {
        return page.listHelper;
    }

    /**
     * Ignores page and returns only the translated label.
     */
    public static String getClassPickerTitle(HomeworkAddNew page) {
        return AppUtils.translate("classes", "Classes");
    }

    /**
     * Returns the picked subject's name, not a widget; it is null until a subject is picked and
     * again after the class choice changes.
     */
    public static String getSubjectWidget(HomeworkAddNew page) {
        return page.selectedSubject;
    }

    public static String getSubmissionDate(HomeworkAddNew page) {
        return page.submissionDate;
    }

    public static String getEvaluationDate(HomeworkAddNew page) {
        return page.evaluationDate;
    }

    public static FloatingLabelEditText getTitleWidget(HomeworkAddNew page) {
        return page.titleWidget;
    }

    public static FloatingLabelEditText getDescriptionWidget(HomeworkAddNew page) {
        return page.descriptionWidget;
    }

    public static String getTag() {
        return TAG;
    }

    public static File getSelectedFile(HomeworkAddNew page) {
        return page.selectedFile;
    }

    public static void setSelectedFile(HomeworkAddNew page, File file) {
        page.selectedFile = file;
    }

    public static String getFileMimeType(HomeworkAddNew page) {
        return page.mimeType;
    }

    public static void setMimeType(HomeworkAddNew page, String mimeType) {
        page.mimeType = mimeType;
    }

    public static ArrayList<String> getClassIds(HomeworkAddNew page) {
        return page.classIds;
    }

    public static ArrayList<String> getSectionIds(HomeworkAddNew page) {
        return page.sectionIds;
    }

    public static Integer getSubjectId(HomeworkAddNew page) {
        return page.subjectId;
    }

    public static int getAttempts(HomeworkAddNew page) {
        return page.attempts;
    }

    public static void setAttempts(HomeworkAddNew page, int attempts) {
        page.attempts = attempts;
    }

    /**
     * increaseAttempts and incrementAttempts do the same thing.
     */
    public static void increaseAttempts(HomeworkAddNew page) {
        page.attempts++;
    }

    public static void incrementAttempts(HomeworkAddNew page) {
        page.attempts++;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.page_homework_add);
        ((TextView) findViewById(R.id.head_drawer_title)).setText(AppUtils.translate("addHomework", "Add homework"));
        // The back control closes the page without saving.
        findViewById(R.id.head_drawer_toggle).setOnClickListener(v -> finish());
        findViewById(R.id.homework_save).setOnClickListener(new HomeworkAddNewClickListener(this));
        // loader must be bound before loadClasses runs at the end of onCreate, because get() shows
        // it before sending.
        loader = (ProgressBar) findViewById(R.id.gen_loader);
        loader.setVisibility(View.INVISIBLE);
        titleWidget = (FloatingLabelEditText) findViewById(R.id.homework_title);
        descriptionWidget = (FloatingLabelEditText) findViewById(R.id.homework_description);
        classPicker = (FloatingLabelItemPicker<String>) findViewById(R.id.control_class);
        sectionPicker = (FloatingLabelItemPicker<String>) findViewById(R.id.control_section);
        subjectPicker = (FloatingLabelItemPicker<String>) findViewById(R.id.homework_subject);
        classPicker.setLabelText(AppUtils.translate("classes", "Classes"));
        sectionPicker.setLabelText(AppUtils.translate("sections", "Sections"));
        subjectPicker.setLabelText(AppUtils.translate("Subject", "Subject"));
        classPicker.setItemPickerListener(this);
        sectionPicker.setItemPickerListener(this);
        subjectPicker.setItemPickerListener(this);
        // Hidden unless AppUtils reports sections as enabled.
        sectionPicker.setVisibility(AppUtils.isSectionsEnabled(this) ? View.VISIBLE : View.GONE);
        submissionDateView = (TextView) findViewById(R.id.homework_submission_date);
        submissionDateView.setHint(AppUtils.translate("homeworkSubmissionDate", "Submission date"));
        submissionDateView.setOnClickListener(new HomeworkSubmissionDateClick(this));
        evaluationDateView = (TextView) findViewById(R.id.homework_evaluation_date);
        evaluationDateView.setHint(AppUtils.translate("homeworkEvaluationDate", "Evaluation date"));
        evaluationDateView.setOnClickListener(new HomeworkEvaluationDateClick(this));
        TextView fileView = (TextView) findViewById(R.id.add_file_name);
        fileView.setHint(AppUtils.translate("selectFile", "Select a file"));
        fileView.setOnClickListener(new HomeworkFileClickListener(this));
        // The file dialog allows picking a single file, never a folder.
        pickerProperties.selection_mode = DialogConfigs.SINGLE_MODE;
        pickerProperties.selection_type = DialogConfigs.FILE_SELECT;
        // the device storage that READ_EXTERNAL_STORAGE opens
        pickerProperties.root = Environment.getExternalStorageDirectory();
        // The error fallback and the starting folder are the storage root as well, so the dialog
        // opens there.
        pickerProperties.error_dir = pickerProperties.root;
        pickerProperties.offset = pickerProperties.root;
        submitButton = (ActionProcessButton) findViewById(R.id.process_data);
        // Endless mode shows progress without a percentage.
        submitButton.setMode(ActionProcessButton.Mode.ENDLESS);
        submitButton.setNormalText(AppUtils.translate("addHomework", "Add homework"));
        // The shown text starts as the normal text set just above.
        submitButton.setText(submitButton.getNormalText());
        submitButton.setOnClickListener(new HomeworkSubmitClickListener(this));
        // Classes load last, once every widget and handler is in place.
        loadClasses();
    }

    // Three tries at most (attempts counts from 1 and grows with each failure)
    public void loadClasses() {
        if (attempts <= 3) get(ApiConfig.classesPath, new HomeworkResponseCallback2(this));
    }

    public void save() {
        // Runs the same path as tapping the submit button, through its
        // HomeworkSubmitClickListener.
        submitButton.performClick();
    }

    private void get(String path, Callback callback) {
        String token = AppUtils.getToken(this);
        // Without a saved token nothing is sent and the loader stays hidden, so the callback never
        // runs.
        if (token == null) return;
        loader.setVisibility(View.VISIBLE);
        // A new client is built for each request and gives up connecting after 7 seconds; the
        // enqueued callback runs on an OkHttp background thread, not the UI thread.
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
        // The URL is App.getApiUrl() followed by the path, sent with the header Authorization:
        // Bearer plus the token.
        client.newCall(new Request.Builder().addHeader("Authorization", "Bearer " + token)
                .url(App.getApiUrl() + path).get().build()).enqueue(callback);
    }

    @Override
    public void onCancelled(int pickerId) {
    }

    @Override
    public void onItemsSelected(int pickerId, int[] selectedIndices) {
        // Writes the dialog's chosen indices back to the picker that opened it, matched by view
        // id; other ids are ignored.
        if (pickerId == R.id.control_class) classPicker.setSelectedIndices(selectedIndices);
        else if (pickerId == R.id.control_section) sectionPicker.setSelectedIndices(selectedIndices);
        else if (pickerId == R.id.homework_subject) subjectPicker.setSelectedIndices(selectedIndices);
    }

    /**
     * Classes load their subjects and sections (HomeworkAddCallback) and drop the earlier section
     * and subject choice; sections and a subject keep their ids.
     */
    @Override
    public void onSelectionChanged(FloatingLabelItemPicker<String> picker, Collection<String> selected) {
        if (picker == classPicker) {
            classIds = new ArrayList<>();
            for (String name : selected) classIds.add(classesMap.get(name));
            // Old section ids and the subject are dropped because they belonged to the earlier
            // class choice, and this happens even when the new choice is empty.
            sectionIds = new ArrayList<>();
            selectedSubject = null;
            subjectId = null;
            // An empty choice stops here with no request; selectedClass keeps the earlier name.
            if (selected.isEmpty()) return;
            // Only the first name in the collection's order is kept.
            selectedClass = selected.iterator().next();
            // Example: picking two classes whose ids in classesMap are 4 and 7 gives classIds [4,
            // 7] and asks for classSubjectsPath + "/4,7".
            loading = true;
            get(ApiConfig.classSubjectsPath + "/" + String.join(",", classIds), new HomeworkAddCallback(this));
        } else if (picker == sectionPicker) {
            sectionIds = new ArrayList<>();
            // Rebuilt from scratch on every change; names not found in sectionMap are skipped.
            for (String name : selected) if (sectionMap.get(name) != null) sectionIds.add(String.valueOf(sectionMap.get(name).a));
        } else if (picker == subjectPicker && !selected.isEmpty() && subjectMap.get(selected.iterator().next()) != null) {
            // Only the first picked subject counts; an empty or unknown choice leaves the earlier
            // subject in place.
            selectedSubject = selected.iterator().next();
            subjectId = subjectMap.get(selectedSubject).id;
        }
    }

    @Override
    public void onDateSelected(Intent data) {
        // The tag extra says which date the dialog was opened for; any other tag is ignored.
        if ("homeworkSubmissionDate".equals(data.getStringExtra("tag"))) {
            submissionDate = data.getStringExtra("date");
            submissionDateView.setText(submissionDate);
        } else if ("homeworkEvaluationDate".equals(data.getStringExtra("tag"))) {
            evaluationDate = data.getStringExtra("date");
            evaluationDateView.setText(evaluationDate);
        }
    }

    public void showError(String code) {
        String message = AppUtils.translate("errorOccurred", "Error Occurred");
        // Example: code "500" gives "Error Occurred ( Error Code: 500 )" with the fallback text; a
        // null code leaves the plain message.
        if (code != null) message = message + " ( Error Code: " + code + " )";
        loader.setVisibility(View.INVISIBLE);
        Toast.makeText(getBaseContext(), message, Toast.LENGTH_LONG).show();
    }
}
