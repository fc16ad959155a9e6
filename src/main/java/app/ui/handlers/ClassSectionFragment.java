/*
 * Fragment that lets the user pick a class and, when sections are enabled, a section, keeping the
 * choice in selectedClass and selectedSection. On creation it requests the classes endpoint with
 * the saved bearer token. The result is parsed by ClassListCallback or ClassesLoadCallback,
 * depending on the mode, and they fill the pickers and maps through the static accessors below.
 * Picker events then update the selection: with sections on, picking a class rebuilds the section
 * picker from sectionsByClass. With sections off, the chosen item maps straight through
 * sectionIds. attempts limits how many loads are sent.
 */
package app.ui.handlers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.dd.processbutton.iml.ActionProcessButton;
import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ControlActivity;
import com.velvirex.eduopus.utils.App;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.koushikdutta.ion.builder.LoadBuilder;
import app.navigation.AppUtils;
import app.navigation.ApiConfig;
import d.x.f.ui.JsonMapParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassSectionFragment extends Fragment implements com.marvinlabs.widget.floatinglabel.itempicker.ItemPickerListener<String>, FloatingLabelItemPicker.OnItemPickerEventListener<String> {
    public String classesLabel;
    public String sectionsLabel;
    public FloatingLabelItemPicker<String> classPicker, sectionPicker;
    public String token;
    public JsonMapParser helper;
    public ProgressBar progressBar;
    public ActionProcessButton processButton;
    /**
     * Maps a picker item to its section id. It is used only when sections are off.
     */
    public HashMap<String, String> sectionIds;
    /**
     * For each class name, maps its section names to section ids. populateSections and section
     * lookups read from it.
     */
    public HashMap<String, HashMap<String, Integer>> sectionsByClass;
    public List<String> items = new ArrayList();
    /**
     * selectedSection holds the section id as text, produced by String.valueOf, not the section
     * name.
     */
    public String selectedClass, selectedSection;
    /**
     * Starts at 1. Both load methods send a request only while this is at most 3.
     */
    public int attempts = 1;

    // Static accessors used by the fragment's listener and callback classes
    public static int setAttempts(ClassSectionFragment fragment, int attempts) {
        fragment.attempts = attempts;
        return attempts;
    }

    public static String getSelectedSection(ClassSectionFragment fragment) {
        return fragment.selectedSection;
    }

    public static HashMap setSectionsByClass(ClassSectionFragment fragment, HashMap sectionsByClass) {
        fragment.sectionsByClass = sectionsByClass;
        return sectionsByClass;
    }

    public static ActionProcessButton getProcessButton(ClassSectionFragment fragment) {
        return fragment.processButton;
    }

    public static HashMap setSectionIds(ClassSectionFragment fragment, HashMap sectionIds) {
        fragment.sectionIds = sectionIds;
        return sectionIds;
    }

    public static HashMap getSectionsByClass(ClassSectionFragment fragment) {
        return fragment.sectionsByClass;
    }

    public static List getItems(ClassSectionFragment fragment) {
        return fragment.items;
    }

    public static String getSectionsLabel(ClassSectionFragment fragment) {
        return fragment.sectionsLabel;
    }

    public static int getAttempts(ClassSectionFragment fragment) {
        return fragment.attempts;
    }

    /**
     * Post-increment returns the value before the bump. For example, attempts 3 returns 3 and
     * leaves 4, after which loadClassList and loadSectionList send nothing.
     */
    public static int incrementAttempts(ClassSectionFragment fragment) {
        return fragment.attempts++;
    }

    public static void requestClassList(ClassSectionFragment fragment) {
        fragment.loadClassList();
    }

    public static HashMap getSectionIds(ClassSectionFragment fragment) {
        return fragment.sectionIds;
    }

    public static JsonMapParser getHelper(ClassSectionFragment fragment) {
        return fragment.helper;
    }

    public static FloatingLabelItemPicker getClassPicker(ClassSectionFragment fragment) {
        return fragment.classPicker;
    }

    public static String getClassesLabel(ClassSectionFragment fragment) {
        return fragment.classesLabel;
    }

    public static ProgressBar getProgressBar(ClassSectionFragment fragment) {
        return fragment.progressBar;
    }

    public static void requestSectionList(ClassSectionFragment fragment) {
        fragment.loadSectionList();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.page_classes_sch_choose, viewGroup, false);
        // Uses the host ControlActivity's shared progress bar. Otherwise it creates a new
        // ProgressBar that sits in no layout, so the visibility changes made by the loaders have
        // no visible target.
        if (getActivity() instanceof ControlActivity)
            progressBar = ((ControlActivity) getActivity()).getProgressBar();
        else
            progressBar = new ProgressBar(getContext());

        helper = new JsonMapParser();
        classesLabel = AppUtils.translate("classes", "classes");
        sectionsLabel = AppUtils.translate("sections", "Sections");
        String searchLabel = AppUtils.translate("Search", "Search");
        processButton = (ActionProcessButton) view.findViewById(R.id.process_data);
        processButton.setMode(ActionProcessButton.Mode.ENDLESS);
        processButton.setText(searchLabel);
        classPicker = (FloatingLabelItemPicker) view.findViewById(R.id.control_class);
        sectionPicker = (FloatingLabelItemPicker) view.findViewById(R.id.control_section);
        classPicker.setLabelText(classesLabel);
        sectionPicker.setLabelText(sectionsLabel);
        classPicker.setItemPickerListener(this);
        sectionPicker.setItemPickerListener(this);


        // Both branches hit the same endpoint and differ only in which callback parses the result
        // and whether the section picker is shown.
        if (AppUtils.isSectionsEnabled(getActivity())) {
            loadSectionList();
            sectionPicker.setVisibility(View.VISIBLE);
        } else {
            loadClassList();
            sectionPicker.setVisibility(View.GONE);
        }

        processButton.setOnClickListener(new ClassSearchClickListener(this));
        return view;
    }

    @Override
    public void onCancelled(int selectedIndex) {
    }


    @Override
    public void onItemsSelected(int i, int[] selectedIndex) {
        FloatingLabelItemPicker<String> spinner;
        // With sections on, only the class and section picker ids are handled and any other id is
        // ignored. With sections off, every id is routed to classPicker.
        if (AppUtils.isSectionsEnabled(getActivity()) && i != R.id.control_class) {
            if (i != R.id.control_section) {
                return;
            }
            spinner = sectionPicker;
        } else {
            spinner = classPicker;
        }
        spinner.setSelectedIndices(selectedIndex);
    }


    @Override
    public void onSelectionChanged(FloatingLabelItemPicker<String> classSpinnerItem, Collection<String> classCollection) {
        // Only the first selected item is used, so an empty collection throws
        // IndexOutOfBoundsException here.
        String selectedItem = new ArrayList<>(classCollection).get(0);
        HashMap hashMap;

        // With sections on, picking a class rebuilds the section list and clears
        // selectedSection. Picking a section looks up its id under the current class.
        if (AppUtils.isSectionsEnabled(getActivity())) {
            if (classSpinnerItem != classPicker) {
                if (classSpinnerItem != sectionPicker)
                    return;
                hashMap = sectionsByClass.get(selectedClass);
            } else {
                selectedClass = selectedItem;
                selectedSection = null;
                populateSections(selectedClass);
                return;
            }
        } else {
            // With sections off, a selection from either picker is looked up in sectionIds.
            hashMap = sectionIds;
        }
        // String.valueOf turns a missing key into the text "null", so selectedSection is not Java
        // null after this line. For example, section "A" mapped to 7 gives "7".
        selectedSection = String.valueOf(hashMap.get(selectedItem));
    }

    public void populateSections(String str) {
        // An unknown class leaves the section picker as it was. Items appear in HashMap iteration
        // order, not server order, and each rebuild attaches a new ItemPickerListener.
        if (sectionsByClass.containsKey(str)) {
            HashMap<String, Integer> hashMap = sectionsByClass.get(str);
            ArrayList<String> arrayList = new ArrayList<>();
            if (hashMap != null) {
                for (Map.Entry<String, Integer> entry : hashMap.entrySet()) {
                    arrayList.add(entry.getKey());
                }
                sectionPicker.setAvailableItems(arrayList);
                sectionPicker.setWidgetListener(new ItemPickerListener(this));
            }
        }
    }

    public final void loadClassList() {
        // Nothing is sent, and the progress bar stays as it was, when attempts is above 3 or no
        // token is saved. The progress bar is shown only when a request actually goes out.
        if (attempts <= 3) {
            token = AppUtils.getToken(getActivity());
            if (token != null) {

                progressBar.setVisibility(View.VISIBLE);

                LoadBuilder request = Ion.with(getContext());
                // The request carries a bearer token and a 10-second timeout. Ion delivers the
                // JSON result to ClassListCallback.
                request.load(App.getApiUrl() + ApiConfig.classesPath);
                ((Builders.Any.B) request).setHeader("Authorization", "Bearer " + token);
                ((Builders.Any.B) request).setTimeout(10000);
                ((Builders.Any.B) request).asJsonObject().setCallback(new ClassListCallback(this));
            }
        }
    }

    /**
     * Uses the same endpoint and retry limit as loadClassList. The only difference is that
     * ClassesLoadCallback parses the result.
     */
    public final void loadSectionList() {
        if (attempts <= 3) {
            token = AppUtils.getToken(getActivity());
            if (token != null) {

                progressBar.setVisibility(View.VISIBLE);

                LoadBuilder request = Ion.with(getContext());
                request.load(App.getApiUrl() + ApiConfig.classesPath);
                ((Builders.Any.B) request).setTimeout(10000);
                ((Builders.Any.B) request).setHeader("Authorization", "Bearer " + token);
                ((Builders.Any.B) request).asJsonObject().setCallback(new ClassesLoadCallback(this));
            }
        }
    }


}
