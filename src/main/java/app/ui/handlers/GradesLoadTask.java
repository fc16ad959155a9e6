/*
 * Processes a finished grades request once OkHttp has a response. The raw body is not read from
 * the response here but from state held in ProgressHolder for the owner's page, so the body must
 * be stored there before this runs. The body is parsed as JSON, and the pass degree and every
 * grade record are added to that state. The list adapter is then refreshed. Failures map to codes:
 * 5001 for a body that can't be parsed, 5010 for an unsuccessful HTTP status, 5002 for any other
 * exception.
 */
package app.ui.handlers;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.models.ItemRecord;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class GradesLoadTask implements Runnable {

    public final GradeResponseCallback owner;
    public final Response              response;

    public GradesLoadTask(GradeResponseCallback owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (response.isSuccessful()) {
                JsonParser parser = new JsonParser();
                JsonObject result = null;
                try {
                    result = parser.parse(ProgressHolder.getResponseBody(owner.owner)).getAsJsonObject();
                } catch (Exception e) {
                    owner.owner.showError("5001");
                }
                if (result != null) {
                    try {
                        // The pass degree is optional; if reading it throws, the stored value
                        // stays unchanged and loading goes on.
                        ProgressHolder.setExamDegreeSuccess(owner.owner, JsonUtils.getInt(result, "examDegreeSuccess"));
                    } catch (Exception e) {
                        // a missing pass degree is ignored
                    }
                    JsonArray list = result.getAsJsonArray("grade");
                    if (!list.isJsonNull() && list.size() != 0) {
                        for (JsonElement e : list) {
                            JsonObject d = e.getAsJsonObject();
                            // Each record is appended to the list the holder already has; nothing
                            // is cleared here before adding.
                            ProgressHolder.getGrades(owner.owner).add(
                                    new ItemRecord(JsonUtils.getInt(d, "id"), JsonUtils.getString(d, "examGrade"),
                                            JsonUtils.getString(d, "examDate"), JsonUtils.getString(d, "fullName"),
                                            JsonUtils.getInt(d, "studentId"), JsonUtils.getString(d, "photo"),
                                            JsonUtils.getString(d, "gender")));
                        }
                        ProgressHolder.getListLoader(owner.owner).getAdapter().notifyDataSetChanged();
                    } else {
                        // An empty grade array switches the loader to the empty view and returns
                        // early, after hiding the progress view itself.
                        ProgressHolder.getListLoader(owner.owner).showSecondOnly(ProgressHolder.getErrorView(owner.owner),
                                ProgressHolder.getEmptyView(owner.owner), ProgressHolder.getListView(owner.owner));
                        ProgressHolder.getProgressView(owner.owner).setVisibility(View.INVISIBLE);
                        return;
                    }
                } else {
                    owner.owner.showError("5001");
                }
                // Reached after a filled list or after the 5001 path; on the 5010 and 5002 paths
                // the progress view is left as it is.
                ProgressHolder.getProgressView(owner.owner).setVisibility(View.INVISIBLE);
            } else {
                owner.owner.showError("5010");
            }
        } catch (Exception e1) {
            owner.owner.showError("5002");
        }
    }

}
