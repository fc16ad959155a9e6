/*
 * Runs on the UI thread after a picker request of the exam marks chooser returns. The body stored
 * on the host is parsed as a JSON object. Each of the keys "classes", "subjects" and "sections"
 * that the body holds refills one picker and its name-to-id map and sets that picker's widget
 * listener. A non-success status, or any error while parsing or filling, shows a general error
 * toast. The host's progress bar is hidden in every case.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.Response;

/**
 * UI-thread half of PageResponseCallback2: fills the exam marks pickers from the reply, the class
 * picker from "classes", and the section and subject pickers from a class's "sections" and
 * "subjects".
 */
public class PickerHolder implements Runnable {

    public final PageResponseCallback2 parent;
    public final Response response;

    public PickerHolder(PageResponseCallback2 parent, Response response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {
        PickerHostFragment host = parent.owner;
        try {
            // The body comes from the host, where the callback stored it. A non-success status
            // skips parsing and takes the toast branch through the null result.
            JsonObject result = response.isSuccessful() ? new JsonParser().parse(PickerHostFragment.getResponseBody(host)).getAsJsonObject() : null;
            if (result == null) {
                Toast.makeText(host.getActivity(), AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
            } else {
                if (result.has("classes")) {
                    fill(host.classPicker, PickerHostFragment.getClasses(host), result, "classes", "className", null);
                    host.classPicker.setWidgetListener(new ClassPickerListener4(host, PickerHostFragment.getClassesTitle(host)));
                }
                if (result.has("subjects")) {
                    fill(host.subjectPicker, PickerHostFragment.getSubjects(host), result, "subjects", "subjectTitle", null);
                    host.subjectPicker.setWidgetListener(new SubjectPickerCallback(this));
                }
                // Unlike classes and subjects, sections are filled only when the value is a JSON
                // array.
                if (result.has("sections") && result.get("sections").isJsonArray()) {
                    fill(host.sectionPicker, PickerHostFragment.getSections(host), result, "sections", "sectionName", "sectionTitle");
                    host.sectionPicker.setWidgetListener(new SectionsPickerCallback(this));
                }
            }
        } catch (Exception e) {
            Toast.makeText(host.getActivity(), AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
        }
        // This sits outside the try, so the progress bar hides after success, a refused status and
        // an exception alike.
        PickerHostFragment.getProgressBar(host).setVisibility(View.INVISIBLE);
    }

    /**
     * Maps each row's name (with " - " and its second name when given) to its id, and offers the
     * names in the picker.
     */
    public static void fill(com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker<String> picker, LinkedHashMap<String, Integer> ids,
                            JsonObject result, String key, String name, String secondName) {
        // Clearing first drops the entries of the previously chosen class, so no stale sections or
        // subjects stay. For example, the row {sectionName: "A", sectionTitle: "Morning", id: 4}
        // becomes the key "A - Morning" mapped to 4. Rows that give the same text overwrite one
        // another, and the later id wins.
        ids.clear();
        for (JsonElement element : JsonUtils.getArray(result, key)) {
            JsonObject row = element.getAsJsonObject();
            String text = JsonUtils.getString(row, name);
            if (secondName != null) text = text + " - " + JsonUtils.getString(row, secondName);
            ids.put(text, JsonUtils.getInt(row, "id"));
        }
        // The picker gets the keys in the map's insertion order. The host later turns the selected
        // text back into an id through the same map.
        picker.setAvailableItems(new ArrayList<>(ids.keySet()));
    }
}
