/*
 * UI-thread handler for the subjects reply that the page holds. A refused status calls page.login
 * and stops. Otherwise the stored text is parsed, the page's subject list is refilled with one
 * SubjectsModel per entry, the loader switches between the empty view and the list, and its
 * adapter is notified. Parse problems show 5001, and any other exception shows 5002.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.SubjectsPage;
import com.velvirex.eduopus.models.SubjectsModel;

import app.navigation.JsonUtils;

import okhttp3.Response;

/**
 * Parses the subjects reply ({"subjects":[...]}) into the page's list, or signs in again when the
 * request was refused.
 */
public class SubjectsPageLoadRunnable implements Runnable {
    public final SubjectsLoadCallback request;
    public final Response response;

    public SubjectsPageLoadRunnable(SubjectsLoadCallback request, Response response) {
        this.request = request;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (!response.isSuccessful()) {
                request.page.login();
                return;
            }
            JsonObject json = null;
            try {
                // On a parse failure, 5001 is shown here and json stays null, so the check below
                // shows 5001 again and returns.
                json = new JsonParser().parse(SubjectsPage.getResponseJson(request.page)).getAsJsonObject();
            } catch (Exception e) {
                request.page.showError("5001");
            }
            // A reply without a "subjects" key is treated the same as unparseable text.
            if (json == null || !json.has("subjects")) {
                request.page.showError("5001");
                return;
            }
            JsonArray subjects = json.getAsJsonArray("subjects");
            // Cleared only after the reply passed the checks above, so a bad reply keeps the
            // previous subjects.
            SubjectsPage.getSubjects(request.page).clear();
            for (JsonElement element : subjects) {
                JsonObject subject = element.getAsJsonObject();
                SubjectsPage.getSubjects(request.page).add(new SubjectsModel(JsonUtils.getInt(subject, "id"), JsonUtils.getString(subject, "subjectTitle"),
                        JsonUtils.getString(subject, "teacherName"), JsonUtils.getString(subject, "classes"),
                        JsonUtils.getString(subject, "passGrade"), JsonUtils.getString(subject, "finalGrade")));
            }
            ListView listView = (ListView) request.page.findViewById(SubjectsPage.getListViewId(request.page));
            // No subjects shows the empty view, passed second to showSecondOnly; otherwise
            // showListOnly shows the list.
            if (SubjectsPage.getSubjects(request.page).size() == 0) {
                SubjectsPage.getLoader(request.page).showSecondOnly(request.page.findViewById(R.id.error_view), request.page.findViewById(R.id.empty_view), listView);
            } else {
                SubjectsPage.getLoader(request.page).showListOnly(request.page.findViewById(R.id.error_view), request.page.findViewById(R.id.empty_view), listView);
            }
            // The subject list was changed in place, so the adapter is notified once after the
            // loop.
            SubjectsPage.getLoader(request.page).getAdapter().notifyDataSetChanged();
            SubjectsPage.getLoadingView(request.page).setVisibility(View.INVISIBLE);
            SubjectsPage.getRefreshButton(request.page).setVisibility(View.VISIBLE);
            // Runs only when every step above succeeded, after the loading view is hidden and the
            // refresh button shown.
            SubjectsPage.setLoaded(request.page, false);
        } catch (Exception e) {
            request.page.showError("5002");
        }
    }
}
