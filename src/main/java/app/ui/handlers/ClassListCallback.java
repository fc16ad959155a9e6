/*
 * Ion callback for the class list request. On failure it increments the fragment's attempt count,
 * shows that count in a toast and calls requestClassList again. On success it sets attempts back
 * to 1, rebuilds the items from the class map and gives the class picker a listener that opens a
 * StringPickerDialogFragment. The progress bar is hidden on both paths.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.marvinlabs.widget.floatinglabel.itempicker.FloatingLabelItemPicker;
import com.marvinlabs.widget.floatinglabel.itempicker.StringPickerDialogFragment;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Fills the class picker from the classes list when sections are off: each class name maps to its
 * id, which the fragment keeps as the chosen id. A failed load asks again.
 */
public class ClassListCallback implements FutureCallback<JsonObject> {

    public final ClassSectionFragment page;

    public ClassListCallback(ClassSectionFragment page) {
        this.page = page;
    }

    @Override
    public void onCompleted(Exception exp, JsonObject json) {
        if (exp != null) {
            // The retry starts at once; since success sets the count back to 1, the number in the
            // toast grows with each failure in a row.
            ClassSectionFragment.incrementAttempts(page);
            Toast.makeText(page.getContext(), "Please wait we trying to reload classes, Attempt : " + ClassSectionFragment.getAttempts(page), Toast.LENGTH_LONG).show();
            ClassSectionFragment.requestClassList(page);
        } else {
            ClassSectionFragment.setAttempts(page, 1);
            try {
                HashMap<String, String> classIds = new HashMap<>();
                for (JsonElement element : json.getAsJsonArray("classes")) {
                    JsonObject cls = element.getAsJsonObject();
                    // Duplicate class names keep the id seen last, because HashMap.put replaces
                    // the earlier value.
                    classIds.put(JsonUtils.getString(cls, "className"), JsonUtils.getString(cls, "id"));
                }
                // The name-to-id map is stored on the fragment before the items are rebuilt from
                // it.
                ClassSectionFragment.setSectionIds(page, classIds);
                ClassSectionFragment.getItems(page).clear();
                // The map is a HashMap, so the items do not follow the order of the JSON array.
                ClassSectionFragment.getItems(page).addAll(ClassSectionFragment.getHelper(page).selectKeysOrValues(classIds, true));
            } catch (Exception ignored) {
            }
            // Items are empty when the response held no classes or the parse failed after clear;
            // an exception inside the loop leaves the previous items in place. With no items, the
            // picker gets neither items nor a listener.
            if (ClassSectionFragment.getItems(page).size() > 0) {
                FloatingLabelItemPicker<String> picker = ClassSectionFragment.getClassPicker(page);
                picker.setAvailableItems(ClassSectionFragment.getItems(page));
                picker.setWidgetListener(widget -> {
                    StringPickerDialogFragment dialog = StringPickerDialogFragment.newInstance(widget.getId(),
                            ClassSectionFragment.getClassesLabel(page), AppUtils.translate("ok", "OK"), AppUtils.translate("cancel", "Cancel"),
                            false, widget.getSelectedIndices(), new ArrayList<String>(widget.getAvailableItems()));
                    // The target fragment lets the dialog hand the chosen class back to this
                    // fragment.
                    dialog.setTargetFragment(page, 0);
                    // When the fragment is no longer attached there is no fragment manager, and
                    // the tap does nothing.
                    if (page.getFragmentManager() != null) dialog.show(page.getFragmentManager(), "classes");
                });
            }
        }
        // This line runs on both paths, including right after a retry has been sent.
        ClassSectionFragment.getProgressBar(page).setVisibility(View.INVISIBLE);
    }
}
