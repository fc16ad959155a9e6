/*
 * Runs on the UI thread to turn the stored class list reply of an AssignmentAddNew page into its
 * class picker. It parses the page's saved body as JSON, rebuilds the page's name-to-id map from
 * the "classes" array and resets the attempt count. When any classes exist it fills the picker
 * with them, and it then hides the progress view. A JSON parse failure only shows an error toast.
 * Any other exception raises the attempt count, shows it in a toast and calls loadClasses again.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.AssignmentAddNew;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import java.util.HashMap;

import okhttp3.Response;

public class ClassesLoadRunnable implements Runnable {
    public final AssignmentResponseCallback  owner;
    public final Response response;
    public ClassesLoadRunnable(AssignmentResponseCallback owner, Response response){
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run(){
        try
        {
            // A reply with an unsuccessful HTTP status does nothing here: no toast, no retry, and
            // the progress view stays as it was.
            if (response.isSuccessful())
            {
                JsonObject classesObject = null;
                JsonParser parser = new JsonParser();
                try
                {
                    classesObject = parser.parse(AssignmentAddNew.getResponseBody(owner.page)).getAsJsonObject();
                }
                catch (Exception e)
                {
                    Toast.makeText(owner.page, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_LONG).show();
                }

                // Null only when parsing failed, so that case ends after the toast, with no retry
                // and no change to the progress view.
                if (classesObject != null)
                {
                    // A new map replaces any earlier one, so a reload keeps no classes from a
                    // previous reply. Duplicate class names keep the id of the last entry in the
                    // array.
                    AssignmentAddNew.setClassesMap(owner.page, new HashMap<String, String>());
                    // Map each class name to its id
                    for(JsonElement obj : classesObject.get("classes").getAsJsonArray())
                    {
                        JsonObject cls = obj.getAsJsonObject();
                        AssignmentAddNew.getClassesMap(owner.page).put(JsonUtils.getString(cls, "className"), JsonUtils.getString(cls, "id"));
                    }
                    // Only a body whose classes were all read resets the retry counter to 1, so a
                    // reply that keeps failing stops after the three tries of loadClasses.
                    AssignmentAddNew.setAttempts(owner.page, 1);
                    if (AssignmentAddNew.getClassesMap(owner.page).size() > 0)
                    {
                        // The picker items come from the map through the page's list helper; with
                        // an empty map the picker and its listener are left as they were.
                        AssignmentAddNew.getClassPicker(owner.page).setAvailableItems(AssignmentAddNew.getListHelper(owner.page).selectKeysOrValues(AssignmentAddNew.getClassesMap(owner.page), true));
                        AssignmentAddNew.getClassPicker(owner.page).setWidgetListener(new ClassPickerListener3(ClassesLoadRunnable.this));
                    }
                    AssignmentAddNew.getProgressView(owner.page).setVisibility(View.INVISIBLE);
                }
            }
        }
        catch (Exception e)
        {
            AssignmentAddNew.incrementAttempts(owner.page);
            Toast.makeText(owner.page, "Please wait we trying to reload classes, Attempt : " + AssignmentAddNew.getAttempts(owner.page), Toast.LENGTH_LONG).show();
            owner.page.loadClasses();
        }
    }
}
