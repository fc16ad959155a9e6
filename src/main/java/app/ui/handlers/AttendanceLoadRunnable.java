/*
 * Runs on the UI thread to turn the attendance page's stored classes response into choices for the
 * class picker. When the HTTP response succeeded, the stored text is parsed and each class is put
 * into a fresh name-to-id map. The picker then gets the map's keys and a ClassPickerListener2 that
 * opens the choice dialog. A parse failure only shows a toast, while any later exception records
 * the failure on the page and calls loadClasses again.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Toast;

import com.velvirex.eduopus.app.AttendancePage;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import java.util.HashMap;

import okhttp3.Response;

public class AttendanceLoadRunnable implements Runnable {

    public final AttendanceResponseCallback controller;
    /**
     * Only its success flag is read here; the class data comes from text the page already holds,
     * so an unsuccessful response leaves the page unchanged.
     */
    public final Response response;

    /**
     * Attendance controller callback
     * @param controller attach response callback to
     *                   attendance controller
     * @param response attendance response object
     */
    public AttendanceLoadRunnable(AttendanceResponseCallback controller, Response response) {
        this.controller = controller;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (response.isSuccessful()) {
                JsonObject result;
                JsonParser parser = new JsonParser();
                try {
                    result = parser.parse(AttendancePage.getResponse(controller.page))
                            .getAsJsonObject();
                } catch (Exception exception) {
                    // A null result skips every page update below, so the loading bar stays as it
                    // is.
                    result = null;
                    Toast.makeText(controller.page,
                            AppUtils.translate("errorOccurred", "Error Occurred"),
                            Toast.LENGTH_LONG).show();
                }
                if (result != null) {
                    AttendancePage.setLoadState(controller.page, 1);
                    // The map is replaced before the loop because the loop reads it back through
                    // the page. With duplicate class names the later id wins: two "Math" entries
                    // with ids 4 then 9 leave Math mapped to 9.
                    AttendancePage.setClassMap(controller.page, new HashMap<String, String>());
                    for (JsonElement jsonElement : result.get("classes").getAsJsonArray()) {
                        JsonObject classItem = jsonElement.getAsJsonObject();
                        AttendancePage.getClassMap(controller.page).put(
                                JsonUtils.getString(classItem, "className"),
                                JsonUtils.getString(classItem, "id")
                        );
                    }
                    if (AttendancePage.getClassMap(controller.page).size() > 0) {
                        AttendancePage.getClassPicker(controller.page).setAvailableItems(
                                AttendancePage.getClassItemAdapter(controller.page).selectKeysOrValues(
                                        AttendancePage.getClassMap(controller.page),
                                        true
                                )
                        );
                        AttendancePage.getClassPicker(controller.page).setWidgetListener(
                                new ClassPickerListener2(this)
                        );
                    }
                    AttendancePage.getLoadingBar(controller.page).setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception exception) {
            // Reached when, for example, the parsed object has no "classes" array. The toast shows
            // the page's retry count, and then loadClasses is called again.
            AttendancePage.handleLoadFailure(controller.page);
            Toast.makeText(
                    controller.page,
                    "Please wait we trying to reload classes, Attempt : " + AttendancePage.getRetryCount(controller.page),
                    Toast.LENGTH_LONG
            ).show();
            controller.page.loadClasses();
        }
    }
}
