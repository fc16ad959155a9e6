/*
 * Handles the async result of the classes request for a ClassSectionFragment and fills the
 * fragment's class picker from it. On failure it raises the attempt counter, tells the user and
 * asks for the section list again. On success it resets attempts and rebuilds a map from each
 * class name to its sections, keyed by label with the section id as value. It then gives the class
 * names to the picker, along with a ClassPickerListener that opens the selection dialog. The
 * progress bar is hidden on both paths.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import java.util.HashMap;
import java.util.Map;

public class ClassesLoadCallback implements FutureCallback<JsonObject> {

    public final ClassSectionFragment page;
    public ClassesLoadCallback(final ClassSectionFragment page) {
        this.page = page;
    }

    @Override
    public void onCompleted(Exception exp, JsonObject json) {
        // Each failure sends the request again, so this callback can run many times in a row; the
        // toast shows the already incremented attempt number.
        if (exp != null) { //error
            ClassSectionFragment.incrementAttempts(page);
            Toast.makeText(page.getContext(), "Please wait we trying to reload classes, Attempt : " + ClassSectionFragment.getAttempts(page), Toast.LENGTH_LONG).show();
            ClassSectionFragment.requestSectionList(page);
        } else {
            try {//success
                // Attempts go back to 1 as soon as any response arrives, before its content is
                // checked.
                ClassSectionFragment.setAttempts(page, 1);
                if (json != null) {
                    JsonObject sectionsJson = json.getAsJsonObject("sections");
                    if (sectionsJson != null) {
                        // A reload replaces the section map and the class names.
                        ClassSectionFragment.setSectionsByClass(page, new HashMap<>());
                        ClassSectionFragment.getItems(page).clear();
                        // Class names are added in the JSON object's entry order, which is the
                        // order the picker shows.
                        for (Map.Entry<String, JsonElement> entry : sectionsJson.entrySet()) {
                            String className = entry.getKey();
                            JsonArray sectionNames = entry.getValue().getAsJsonArray();
                            ClassSectionFragment.getItems(page).add(className);
                            HashMap<String, Integer> sectionClasses = new HashMap<>();
                            for (JsonElement sectionElem : sectionNames) {
                                JsonObject sectionItem = sectionElem.getAsJsonObject();
                                // Label is "sectionName - sectionTitle"; for example, name "A",
                                // title "Morning" and id 12 give the entry "A - Morning" mapped to
                                // 12. Two sections with the same label keep only the later id.
                                sectionClasses.put(JsonUtils.getString(sectionItem, "sectionName") + " - " + JsonUtils.getString(sectionItem, "sectionTitle"), JsonUtils.getInt(sectionItem, "id"));
                            }
                            ClassSectionFragment.getSectionsByClass(page).put(className, sectionClasses);
                        }
                    }
                }
            } catch (Exception ex) {

            }
            // With no class names the picker keeps whatever items and listener it had before. If
            // json or its sections object was missing, the list was not cleared, so earlier names
            // are offered again.
            if (ClassSectionFragment.getItems(page) != null && ClassSectionFragment.getItems(page).size() > 0) {
                ClassSectionFragment.getClassPicker(page).setAvailableItems(ClassSectionFragment.getItems(page));
                ClassSectionFragment.getClassPicker(page).setWidgetListener(new ClassPickerListener(this));
            }
        }
        // This also runs on the retry path, while the new request is still pending.
        ClassSectionFragment.getProgressBar(page).setVisibility(View.INVISIBLE);
    }

}
