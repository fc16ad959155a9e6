/*
 * Runnable that turns a stored online-exams response into list rows on the UI thread. It parses
 * the body text saved on the page as a JSON object, copies its onlineExams array into the page's
 * exam list, and switches the footer loader between the empty view and the list.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.OnlineExamsPage;
import com.velvirex.eduopus.models.OnlineExamsModel;

import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class OnlineExamsLoadRunnable implements Runnable {
    public final OnlineExamsHolder outer;
    public final Response response;

    public OnlineExamsLoadRunnable(OnlineExamsHolder outer, Response response) {
        this.outer = outer;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (response.isSuccessful()) {
                JsonParser parser = new JsonParser();
                JsonObject object = null;

                try {
                    // The body text comes from the page, not the Response; a parse failure shows
                    // 5001 and leaves object null, which also leads to the else branch at the end.
                    object = parser.parse(OnlineExamsPage.getResponseBody(outer.page)).getAsJsonObject();
                } catch (Exception e) {
                    outer.page.showError("5001");
                }

                if (object != null && object.has("onlineExams")) {
                    JsonArray array = object.getAsJsonArray("onlineExams");
                    // An empty array shows the empty view, resets the progress and refresh
                    // controls and returns before the list is cleared, so earlier rows stay in the
                    // list.
                    if (array.size() == 0 || array.isJsonNull()) {
                        OnlineExamsPage.getFooterLoader(outer.page)
                                .showSecondOnly(outer.page.findViewById(R.id.error_view),
                                    outer.page.findViewById(R.id.empty_view),
                                    (ListView) outer.page.findViewById(OnlineExamsPage.getListViewId(outer.page)));
                        OnlineExamsPage.getProgressBar(outer.page).setVisibility(View.INVISIBLE);
                        OnlineExamsPage.getRefreshButton(outer.page).setVisibility(View.VISIBLE);
                        return;
                    }

                    // Clearing first makes a reload replace the previous rows instead of appending
                    // to them.
                    OnlineExamsPage.getExamList(outer.page).clear();
                    for (JsonElement item : array) {
                        JsonObject obj = item.getAsJsonObject();
                        String title = JsonUtils.getString(obj, "examTitle");
                        // Entries with a missing or empty examTitle are skipped; for example,
                        // three entries with one blank title produce two rows.
                        if (title == null || title.equals("")) {
                            continue;
                        }
                        OnlineExamsPage.getExamList(outer.page).add(new OnlineExamsModel(
                                Integer.valueOf(JsonUtils.getInt(obj, "id")),
                                title,
                                JsonUtils.getString(obj, "examDescription"),
                                JsonUtils.getString(obj, "ExamEndDate")
                        ));
                    }

                    // If every entry was skipped the list is empty although the array was not, so
                    // the empty view is shown instead of the list.
                    if (OnlineExamsPage.getExamList(outer.page).size() == 0) {
                        OnlineExamsPage.getFooterLoader(outer.page)
                                .showSecondOnly(outer.page.findViewById(R.id.error_view),
                                    outer.page.findViewById(R.id.empty_view),
                                    (ListView) outer.page.findViewById(OnlineExamsPage.getListViewId(outer.page)));
                    } else {
                        OnlineExamsPage.getFooterLoader(outer.page)
                                .showListOnly(outer.page.findViewById(R.id.error_view),
                                    outer.page.findViewById(R.id.empty_view),
                                    (ListView) outer.page.findViewById(OnlineExamsPage.getListViewId(outer.page)));
                    }

                    OnlineExamsPage.getFooterLoader(outer.page).getAdapter().notifyDataSetChanged();
                    OnlineExamsPage.getProgressBar(outer.page).setVisibility(View.INVISIBLE);
                    OnlineExamsPage.getRefreshButton(outer.page).setVisibility(View.VISIBLE);
                    OnlineExamsPage.setNetworkError(outer.page, false);
                } else {
                    outer.page.showError("5001");
                }
            } else {
                // A status outside 200 to 299 hands control to the page's authenticate method
                // instead of parsing.
                outer.page.authenticate();
            }
        } catch (Exception e) {
            // Runtime failures while building rows, such as an array element that is not a JSON
            // object, end here with code 5002.
            outer.page.showError("5002");
        }
    }
}
