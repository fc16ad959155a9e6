/*
 * Screen that collects the exam, class, section and subject for exam marks entry. onCreateView
 * fills the exam picker from the arguments and asks for the class list. Choosing a class clears
 * the section and subject choices and asks for that class's sections and subjects. Each answer is
 * filled in by PickerHolder through PageResponseCallback2. The chosen ids live in exam, classId,
 * sectionId and subjectId, which other handlers read through the static getters. The name-to-id
 * maps are refilled in place on each answer.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dd.processbutton.iml.ActionProcessButton;
import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.marvinlabs.widget.floatinglabel.itempicker.ItemPickerListener;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.models.ExamsModel;
import com.velvirex.eduopus.utils.App;

import app.navigation.ApiConfig;
import app.navigation.AppUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Chooses what to enter exam marks for ("ExamsMarksChoose"): the exam (EXTRA_LIST_FRAG, with
 * EXTRA_INT_FRAG chosen), the class, its section and subject; the button asks for the marks
 * sheet (ExamRequestClickListener). The classes, and each class's sections and subjects, come
 * through PageResponseCallback2 and PickerHolder.
 */
public class PickerHostFragment extends Fragment implements ItemPickerListener<String>, FloatingLabelItemPicker.OnItemPickerEventListener<String> {

    public FloatingLabelItemPicker<String> examPicker, classPicker, sectionPicker, subjectPicker;
    public ActionProcessButton submitButton;
    public ProgressBar progressBar;
    public String examTitle, classesTitle, sectionsTitle, subjectTitle;
    public String token;
    /**
     * Raw body of the latest picker request, written by the callback and parsed by PickerHolder.
     * Each request overwrites it.
     */
    public String responseBody;
    public ArrayList<ExamsModel> exams;
    /**
     * Ids of the current choices. exam starts from EXTRA_INT_FRAG when arguments exist. The others
     * stay null until chosen, and sectionId and subjectId return to null whenever a class is
     * picked.
     */
    public Integer exam, classId, sectionId, subjectId;
    /**
     * Maps from picker text to id. The same map objects are cleared and refilled by PickerHolder,
     * so references taken through the getters stay valid.
     */
    public LinkedHashMap<String, Integer> classes = new LinkedHashMap<>();
    public LinkedHashMap<String, Integer> sections = new LinkedHashMap<>();
    public LinkedHashMap<String, Integer> subjects = new LinkedHashMap<>();

    public static String getSectionsTitle(PickerHostFragment host) {
        return host.sectionsTitle;
    }

    public static String getSubjectTitle(PickerHostFragment host) {
        return host.subjectTitle;
    }

    public static String getClassesTitle(PickerHostFragment host) {
        return host.classesTitle;
    }

    public static void setResponseBody(PickerHostFragment host, String body) {
        host.responseBody = body;
    }

    public static String getResponseBody(PickerHostFragment host) {
        return host.responseBody;
    }

    public static Integer getClassId(PickerHostFragment host) {
        return host.classId;
    }

    public static Integer getSectionId(PickerHostFragment host) {
        return host.sectionId;
    }

    public static Integer getSubjectId(PickerHostFragment host) {
        return host.subjectId;
    }

    public static Object getExam(PickerHostFragment host) {
        return host.exam;
    }

    public static ActionProcessButton getSubmitButton(PickerHostFragment host) {
        return host.submitButton;
    }

    public static ProgressBar getProgressBar(PickerHostFragment host) {
        return host.progressBar;
    }

    public static LinkedHashMap<String, Integer> getClasses(PickerHostFragment host) {
        return host.classes;
    }

    public static LinkedHashMap<String, Integer> getSections(PickerHostFragment host) {
        return host.sections;
    }

    public static LinkedHashMap<String, Integer> getSubjects(PickerHostFragment host) {
        return host.subjects;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_exam_marks_choose, container, false);
        // The progress bar belongs to the hosting ControlActivity, so this fragment expects that
        // activity as its host.
        progressBar = ((ControlActivity) getActivity()).getProgressBar();
        examTitle = AppUtils.translate("examName", "Exam");
        classesTitle = AppUtils.translate("classes", "Classes");
        sectionsTitle = AppUtils.translate("sections", "Sections");
        subjectTitle = AppUtils.translate("Subject", "Subject");
        examPicker = (FloatingLabelItemPicker<String>) view.findViewById(R.id.control_exam);
        classPicker = (FloatingLabelItemPicker<String>) view.findViewById(R.id.control_class);
        sectionPicker = (FloatingLabelItemPicker<String>) view.findViewById(R.id.control_section);
        subjectPicker = (FloatingLabelItemPicker<String>) view.findViewById(R.id.control_subject);
        examPicker.setLabelText(examTitle);
        classPicker.setLabelText(classesTitle);
        sectionPicker.setLabelText(sectionsTitle);
        subjectPicker.setLabelText(subjectTitle);
        examPicker.setItemPickerListener(this);
        classPicker.setItemPickerListener(this);
        sectionPicker.setItemPickerListener(this);
        subjectPicker.setItemPickerListener(this);
        // The section picker is GONE when AppUtils reports sections disabled. Its items are still
        // filled when an answer has sections.
        sectionPicker.setVisibility(AppUtils.isSectionsEnabled(getActivity()) ? View.VISIBLE : View.GONE);

        // Without arguments, exams stays null and the exam picker gets no items and no widget
        // listener.
        if (getArguments() != null) {
            exams = getArguments().getParcelableArrayList("EXTRA_LIST_FRAG");
            exam = getArguments().getInt("EXTRA_INT_FRAG");
        }
        if (exams != null) {
            ArrayList<String> titles = new ArrayList<>();
            // chosen is the index of the exam whose id equals EXTRA_INT_FRAG. For example, exams
            // with ids 3, 7 and 9 and EXTRA_INT_FRAG 7 preselect index 1. With no match, nothing
            // is preselected.
            int chosen = -1;
            for (ExamsModel model : exams) {
                if (model.id != null && model.id.equals(exam)) chosen = titles.size();
                titles.add(model.title);
            }
            examPicker.setAvailableItems(titles);
            if (chosen >= 0) examPicker.setSelectedIndices(new int[]{chosen});
            // The exam picker's widget listener is also a ClassPickerListener4, built here with
            // the exam title.
            examPicker.setWidgetListener(new ClassPickerListener4(this, examTitle));
        }

        submitButton = (ActionProcessButton) view.findViewById(R.id.process_data);
        // The button's progress state is ended by setProgress(-1) in showErrorCode.
        submitButton.setMode(ActionProcessButton.Mode.ENDLESS);
        submitButton.setText(AppUtils.translate("examMarks", "Exam Marks"));
        submitButton.setOnClickListener(new ExamRequestClickListener(this));
        // Only the class list is asked for at start. Sections and subjects wait until a class is
        // chosen.
        loadPickerData(ApiConfig.classesPath);
        return view;
    }

    /**
     * Asks for the classes (ApiConfig.classesPath) or one class's sections and subjects
     * (ApiConfig.classSubjectsPath + "/" + class id); PickerHolder fills the pickers.
     */
    public void loadPickerData(String path) {
        // Without a saved token nothing is sent and the progress bar stays hidden. Each call
        // builds its own client with a 7-second connect timeout.
        token = AppUtils.getToken(getActivity());
        if (token == null) return;
        progressBar.setVisibility(View.VISIBLE);
        OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(7, TimeUnit.SECONDS).build();
        Request.Builder request = new Request.Builder();
        request.addHeader("Authorization", "Bearer " + token);
        request.url(App.getApiUrl() + path);
        // Every answer goes through the same callback, and PickerHolder fills whichever pickers
        // the body has keys for.
        client.newCall(request.build()).enqueue(new PageResponseCallback2(this));
    }

    /**
     * Maps a picker's view id to its field. Unknown ids give null, which onItemsSelected ignores.
     */
    public FloatingLabelItemPicker<String> pickerById(int id) {
        if (id == R.id.control_exam) return examPicker;
        if (id == R.id.control_class) return classPicker;
        if (id == R.id.control_section) return sectionPicker;
        if (id == R.id.control_subject) return subjectPicker;
        return null;
    }

    /**
     * Cancelling a picker dialog keeps the current choices.
     */
    @Override
    public void onCancelled(int pickerId) {
    }

    /**
     * Writes the dialog's chosen indices back into the picker that opened it.
     */
    @Override
    public void onItemsSelected(int pickerId, int[] selectedIndices) {
        FloatingLabelItemPicker<String> picker = pickerById(pickerId);
        if (picker != null) picker.setSelectedIndices(selectedIndices);
    }

    @Override
    public void onSelectionChanged(FloatingLabelItemPicker<String> picker, Collection<String> selected) {
        // Only the first selected item counts. An empty selection leaves every id as it was.
        if (selected.isEmpty()) return;
        String item = selected.iterator().next();
        if (picker == examPicker) {
            // The exam is taken by index into exams, because the picker's titles were added in the
            // same order as that list.
            exam = exams.get(picker.getSelectedIndices()[0]).id;
        } else if (picker == classPicker) {
            // Choosing a class resets section and subject, empties their pickers and loads that
            // class's lists. For example, class id 12 asks for classSubjectsPath + "/12". Text
            // missing from the map gives a null classId, which ends the path in "/null".
            classId = classes.get(item);
            sectionId = null;
            subjectId = null;
            sectionPicker.setAvailableItems(new ArrayList<String>());
            subjectPicker.setAvailableItems(new ArrayList<String>());
            loadPickerData(ApiConfig.classSubjectsPath + "/" + classId);
        } else if (picker == sectionPicker) {
            // Section and subject text is turned back into ids through their maps. Text absent
            // from a map gives null.
            sectionId = sections.get(item);
        } else if (picker == subjectPicker) {
            subjectId = subjects.get(item);
        }
    }

    /**
     * Re-enables the submit button, ends its progress with -1 and toasts the general error. A code
     * is appended when given, as in "Error Occurred ( Error Code: 5001 )". A null code shows the
     * bare message.
     */
    public void showErrorCode(String code) {
        String error = AppUtils.translate("errorOccurred", "Error Occurred");
        if (code != null) error = error + " ( Error Code: " + code + " )";
        submitButton.setEnabled(true);
        submitButton.setProgress(-1);
        Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
    }
}
