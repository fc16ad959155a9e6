/*
 * Turns a role-search JSON object into pick entries and installs them as the children of one pick
 * model. Each member of the response object becomes one PickModel keyed by its id. The same map is
 * registered with the activity's selection store and then passed to the model's children. A toast
 * reports either an empty result or a null response.
 */
package app.listeners.picker;

import android.widget.Toast;

import com.velvirex.models.PickItemModel;
import com.velvirex.models.PickModel;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class PickerResultsTask implements Runnable {
    public final RolePickerCallback parent;
    public final JsonObject response;
    public final PickModel model;

    public PickerResultsTask(RolePickerCallback rolePickerCallback, JsonObject response, PickModel model) {
        this.parent = rolePickerCallback;
        this.response = response;
        this.model = model;
    }

    @Override
    public void run() {
        if (this.response != null) {
            LinkedHashMap<String, PickModel> linkedHashMap = new LinkedHashMap<>();
            // Member names are ignored; each value must be a JSON object, or getAsJsonObject
            // throws and run ends with that exception.
            for (Map.Entry<String, JsonElement> entry : this.response.entrySet()) {
                JsonObject value = entry.getValue().getAsJsonObject();
                Integer id = JsonUtils.getInt(value, "id");
                String fullName = JsonUtils.getString(value, "fullName");
                JsonUtils.getString(value, "username");
                // For id 42 the key is main_specific_42; two entries with the same id share a key,
                // so the later one replaces the earlier but keeps its position in the map.
                String key = "main_specific_" + id;
                PickItemModel item = new PickItemModel(id, fullName);
                linkedHashMap.put(key, new PickModel(key, "main_specific", item, false, true));
            }
            // Picks are added to the selection store before the children are replaced, both with
            // the same map instance.
            parent.activity.selectionStore.addPicks(linkedHashMap);
            model.children.replacePicks(true, linkedHashMap);
            // An empty response object still goes through addPicks and replacePicks before the
            // no-data toast is shown.
            if (linkedHashMap.size() == 0) {
                Toast.makeText(this.parent.activity, AppUtils.translate("no_data_found", "No data found"), Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        }
        Toast.makeText(this.parent.activity, AppUtils.translate("errorOccurred", "Error Occurred"), Toast.LENGTH_SHORT).show();
    }
}
