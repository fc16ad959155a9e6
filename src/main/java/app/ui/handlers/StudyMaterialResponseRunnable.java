/*
 * UI-thread handler for the study material reply held by the page. A refused status calls
 * page.login and stops. Otherwise the stored text is parsed, the page's item list is cleared and
 * refilled with one MaterialModel per entry, the loader switches between the empty view and the
 * list, and its adapter is notified. Any exception after the status check shows 5002.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.StudyMaterialPage;
import com.velvirex.eduopus.models.MaterialModel;

import app.navigation.JsonUtils;

import okhttp3.Response;

/**
 * Parses the study material reply ({"materials":[...]}) into the page's list, or signs in again
 * when the request was refused.
 */
public class StudyMaterialResponseRunnable implements Runnable {
    public final StudyMaterialCallback owner;
    public final Response response;

    public StudyMaterialResponseRunnable(StudyMaterialCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (!response.isSuccessful()) {
                owner.page.login();
                return;
            }
            JsonObject json = null;
            try {
                // On a parse failure, 5001 is shown here and json stays null, so the check below
                // shows 5001 a second time and returns.
                json = new JsonParser().parse(StudyMaterialPage.getResponseBody(owner.page)).getAsJsonObject();
            } catch (Exception e) {
                owner.page.showError("5001");
            }
            if (json == null || !json.has("materials")) {
                owner.page.showError("5001");
                return;
            }
            // Cleared only after the reply has a "materials" key, so a bad reply keeps the rows
            // already shown.
            StudyMaterialPage.getItems(owner.page).clear();
            for (JsonElement element : json.getAsJsonArray("materials")) {
                JsonObject material = element.getAsJsonObject();
                StudyMaterialPage.getItems(owner.page).add(new MaterialModel(JsonUtils.getInt(material, "id"), JsonUtils.getString(material, "material_title"),
                        JsonUtils.getString(material, "material_description"), JsonUtils.getString(material, "subject"),
                        JsonUtils.getString(material, "classes"), JsonUtils.getString(material, "date"), JsonUtils.getString(material, "material_file")));
            }
            ListView listView = (ListView) owner.page.findViewById(StudyMaterialPage.getListViewId(owner.page));
            // An empty "materials" array passes the empty view as the second argument of
            // showSecondOnly; any rows show the list instead.
            if (StudyMaterialPage.getItems(owner.page).size() == 0) {
                StudyMaterialPage.getLoader(owner.page).showSecondOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view), listView);
            } else {
                StudyMaterialPage.getLoader(owner.page).showListOnly(owner.page.findViewById(R.id.error_view), owner.page.findViewById(R.id.empty_view), listView);
            }
            // The item list was changed in place, so the loader's adapter is notified after the
            // rows are rebuilt.
            StudyMaterialPage.getLoader(owner.page).getAdapter().notifyDataSetChanged();
            StudyMaterialPage.getProgressView(owner.page).setVisibility(View.INVISIBLE);
            StudyMaterialPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);
        } catch (Exception e) {
            owner.page.showError("5002");
        }
    }
}
