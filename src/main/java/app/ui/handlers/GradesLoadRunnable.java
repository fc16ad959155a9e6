/*
 * Runs on the UI thread to fill the grades page's list from JSON the page holds. An unsuccessful
 * response sends the page to login. Otherwise the page's selected-term text is parsed as an array,
 * each entry with a named grade becomes a GradesModel row, and the adapter shows either the empty
 * view or the list. Error codes separate the cases: "5001" for text that is not a JSON array,
 * "5002" for anything that fails later.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.GradesPage;
import com.velvirex.eduopus.models.GradesModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class GradesLoadRunnable implements Runnable {

    public final GradesResponseCallback controller;
    public final Response response;

    /**
     * Grades page handler
     * @param controller attach callback to grades response end
     * @param response attach response from server to grades page
     */
    public GradesLoadRunnable(GradesResponseCallback controller, Response response) {
        this.controller = controller;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // The response body is never read here; only its status decides between login and
            // rendering.
            if (!response.isSuccessful()) {
                controller.page.login();
            } else {
                JsonArray grades;
                JsonParser parser = new JsonParser();
                try {
                    // getSelectedTerm supplies the grade JSON. Text that is not an array makes
                    // getAsJsonArray throw, which leads to code "5001".
                    grades = parser.parse(GradesPage.getSelectedTerm(controller.page)).getAsJsonArray();
                } catch (Exception exception) {
                    grades = null;
                    controller.page.showError("5001");
                }
                if (grades != null) {
                    // An empty array shows the empty view and returns at once, so the grade list
                    // is not cleared and the page's unavailable flag is not reset.
                    if (grades.size() == 0 || grades.isJsonNull()) {
                        GradesPage.getGradesAdapter(controller.page).showSecondOnly(
                                controller.page.findViewById(R.id.error_view),
                                controller.page.findViewById(R.id.empty_view),
                                (ListView) controller.page.findViewById(GradesPage.getListViewId(controller.page))
                        );
                        GradesPage.getLoadingBar(controller.page).setVisibility(View.INVISIBLE);
                        GradesPage.getRefreshButton(controller.page).setVisibility(View.VISIBLE);
                        return;
                    }
                    // Cleared just before refilling, so a reload replaces the earlier rows instead
                    // of appending to them.
                    GradesPage.getGrades(controller.page).clear();
                    for (JsonElement jsonElement : grades) {
                        JsonObject singleGrade = jsonElement.getAsJsonObject();
                        String gradeName = JsonUtils.getString(singleGrade, "gradeName");
                        // Entries whose gradeName is missing or empty are dropped. For example,
                        // three entries where one has an empty name yield two rows; if all are
                        // dropped, the empty view is shown below.
                        if (gradeName != null && !gradeName.equals("")) {
                            GradesPage.getGrades(controller.page).add(
                                    new GradesModel(
                                            JsonUtils.getInt(singleGrade, "id"),
                                            gradeName,
                                            JsonUtils.getString(singleGrade, "gradeDescription"),
                                            JsonUtils.getString(singleGrade, "gradePoints"),
                                            JsonUtils.getString(singleGrade, "gradeFrom"),
                                            JsonUtils.getString(singleGrade, "gradeTo")
                                    )
                            );
                        }
                    }
                    if (GradesPage.getGrades(controller.page).size() == 0) {
                        GradesPage.getGradesAdapter(controller.page).showSecondOnly(
                                controller.page.findViewById(R.id.error_view),
                                controller.page.findViewById(R.id.empty_view),
                                (ListView) controller.page.findViewById(GradesPage.getListViewId(controller.page))
                        );
                    } else {
                        GradesPage.getGradesAdapter(controller.page).showListOnly(
                                controller.page.findViewById(R.id.error_view),
                                controller.page.findViewById(R.id.empty_view),
                                (ListView) controller.page.findViewById(GradesPage.getListViewId(controller.page))
                        );
                    }
                    // Called after the show call so the adapter redraws from the refilled list.
                    GradesPage.getGradesAdapter(controller.page).getAdapter().notifyDataSetChanged();
                } else {
                    // Reached only when parsing failed above.
                    controller.page.showError("5001");
                }
                GradesPage.getLoadingBar(controller.page).setVisibility(View.INVISIBLE);
                GradesPage.getRefreshButton(controller.page).setVisibility(View.VISIBLE);
                GradesPage.setUnavailable(controller.page, false);
            }
        } catch (Exception exception) {
            // Any failure after parsing lands here, such as an element that is not a JSON object.
            // The loading bar and refresh button are then left as they were.
            controller.page.showError("5002");
        }
    }
}
