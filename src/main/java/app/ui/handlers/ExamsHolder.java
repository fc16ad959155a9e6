/*
 * OkHttp callback for the exams list. onResponse runs on the network thread and only reads the
 * body into the page, because an OkHttp body is read once; it then posts show to the UI thread.
 * show parses the stored body, fills the subject-name map and the exams list, and chooses the list
 * or the empty view. It then hides the progress bar and clears the page's loaded flag. Network
 * failures go to ExamsErrorRunnable.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.ExamsPage;
import com.velvirex.eduopus.models.ExamsModel;

import app.navigation.JsonUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Callback of the exams list request: the body is kept on the page and parsed on the UI thread,
 * a refused request signs in again.
 */
public class ExamsHolder implements Callback {
    public final ExamsPage page;

    public ExamsHolder(ExamsPage page) {
        this.page = page;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        page.runOnUiThread(new ExamsErrorRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, final Response response) {
        try {
            // The body text is stored on the page for show to parse; a read failure shows 5001 and
            // skips show.
            ExamsPage.setResponse(page, response.body().string());
        } catch (Exception e) {
            page.runOnUiThread(() -> page.showError("5001"));
            return;
        }
        page.runOnUiThread(() -> show(response));
    }

    public void show(Response response) {
        try {
            if (!response.isSuccessful()) {
                page.authenticate();
                return;
            }
            JsonObject data = null;
            try {
                data = new JsonParser().parse(ExamsPage.getResponse(page)).getAsJsonObject();
            } catch (Exception e) {
                page.showError("5001");
            }
            // Needs a JSON object with an "exams" key; otherwise 5001 is shown.
            if (data == null || !data.has("exams")) {
                page.showError("5001");
                return;
            }
            // Subject names by id, handed on to the details screen for its schedule
            for (Map.Entry<String, JsonElement> s : JsonUtils.getObject(data, "subjects").entrySet()) {
                // Entries are added without a clear, so ids from earlier loads stay in the map and
                // the same id is overwritten. A value that is not a primitive makes getAsString
                // throw, which ends in 5002.
                ExamsPage.getExamSubjects(page).put(s.getKey(), s.getValue().getAsString());
            }
            JsonArray list = data.getAsJsonArray("exams");
            ExamsPage.getExams(page).clear();
            for (JsonElement item : list) {
                JsonObject exam = item.getAsJsonObject();
                String title = JsonUtils.getString(exam, "examTitle");
                // Exams without a title are skipped, so the list can be shorter than the array; if
                // all are skipped the empty view shows.
                if (title == null || title.equals("")) {
                    continue;
                }
                ExamsPage.getExams(page).add(new ExamsModel(JsonUtils.getInt(exam, "id"), title,
                        JsonUtils.getString(exam, "examDate"), JsonUtils.getString(exam, "status")));
            }
            View errorView = page.findViewById(R.id.error_view), emptyView = page.findViewById(R.id.empty_view);
            ListView listView = (ListView) page.findViewById(ExamsPage.getListViewId(page));
            if (ExamsPage.getExams(page).size() == 0) {
                ExamsPage.getFooterLoader(page).showSecondOnly(errorView, emptyView, listView);
            } else {
                ExamsPage.getFooterLoader(page).showListOnly(errorView, emptyView, listView);
            }
            ExamsPage.getFooterLoader(page).getAdapter().notifyDataSetChanged();
            ExamsPage.getProgressBar(page).setVisibility(View.INVISIBLE);
            ExamsPage.getRefreshButton(page).setVisibility(View.VISIBLE);
            ExamsPage.setLoaded(page, false);
        } catch (Exception e) {
            page.showError("5002");
        }
    }
}
