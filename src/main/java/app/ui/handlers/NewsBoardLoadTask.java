/*
 * Runnable that applies a news board response to the page. On success it parses the page's stored
 * news JSON, adds each titled item from its "newsboard" array to the page's news list, refreshes
 * the adapter and advances the page counter. It then picks the empty or list view. An unsuccessful
 * response calls loadNews again. The progress, refresh and loading-flag updates at the end run
 * after the try/catch on every path through it.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.NewsBoardPage;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;
import com.velvirex.eduopus.models.NewsBoardModel;

import okhttp3.Response;

public class NewsBoardLoadTask implements Runnable {
    public final NewsBoardLoader host;
    public final Response response;

    public NewsBoardLoadTask(NewsBoardLoader host, Response response) {
        this.host = host;
        this.response = response;
    }

    @Override
    public void run() {
        // Field names read from each news object.
        String idKey = "id";
        String newsTitleKey = "newsTitle";
        String newsForKey = "newsFor";
        String newsDateKey = "newsDate";
        String newsTextKey = "newsText";
        try {
            if (response.isSuccessful()) {
                JsonParser jsonParser = new JsonParser();
                // Stays null if parsing throws. In that case "5001" is shown and the
                // view-selection block below is skipped.
                JsonObject jsonNewsList = null;
                try {
                    // The JSON comes from the page's stored news text, not from the response body;
                    // the response only decides success here.
                    jsonNewsList = jsonParser.parse(NewsBoardPage.getNewsJson(host.page)).getAsJsonObject();
                } catch (Exception e) {
                    host.page.showError("5001");
                }

                if (jsonNewsList != null && jsonNewsList.has("newsboard")) {
                    JsonArray newps = jsonNewsList.getAsJsonArray("newsboard");
                    // An empty array adds nothing: the footer loader is told loading is finished,
                    // and the page counter is not advanced.
                    if (newps.size() > 0) {
                        // Only a first-page load (null or 1) clears existing items; later pages
                        // append. For example, page 3 adds to the items already loaded from pages
                        // 1 and 2.
                        if (host.pageNumber == null || host.pageNumber == 1) {
                            NewsBoardPage.getNewsList(host.page).clear();
                        }
                        for (JsonElement newsElement : newps) {
                            JsonObject newsObject = newsElement.getAsJsonObject();
                            String newsTitle = JsonUtils.getString(newsObject, newsTitleKey);
                            // Items whose title is null or empty are skipped. The id, text,
                            // audience and date are read by key and passed to the model.
                            if (newsTitle != null && !newsTitle.equals("")) {
                                NewsBoardPage.getNewsList(host.page).add(new NewsBoardModel(JsonUtils.getInt(newsObject, idKey),
                                        newsTitle, JsonUtils.getString(newsObject, newsTextKey), JsonUtils.getString(newsObject, newsForKey),
                                        JsonUtils.getString(newsObject, newsDateKey)));
                            }
                        }
                        NewsBoardPage.getFooterLoader(host.page).getAdapter().notifyDataSetChanged();

                        // A null pageNumber counts as the first page, so the next page is 2.
                        NewsBoardPage.setPage(host.page, (host.pageNumber == null ? 1 : host.pageNumber) + 1);
                    } else {
                        NewsBoardPage.getFooterLoader(host.page).finishLoading();
                    }

                    // The view is chosen from the whole accumulated list, not just this batch. An
                    // empty list shows the empty view; anything else shows the list.
                    if (NewsBoardPage.getNewsList(host.page).size() == 0) {
                        NewsBoardPage.getFooterLoader(host.page).showSecondOnly(host.page.findViewById(R.id.error_view),
                                host.page.findViewById(R.id.empty_view), (ListView) host.page.findViewById(NewsBoardPage.getListViewId(host.page)));
                    } else {
                        NewsBoardPage.getFooterLoader(host.page).showListOnly(host.page.findViewById(R.id.error_view),
                                host.page.findViewById(R.id.empty_view), (ListView) host.page.findViewById(NewsBoardPage.getListViewId(host.page)));
                    }
                } else {
                    host.page.showError("5001");
                }
            } else {
                // A non-success status does not show an error; the load is started again.
                host.page.loadNews();
            }
        } catch (Exception jex) {
            host.page.showError("5002");
        }
        // Runs after the try/catch whatever the outcome, so the refresh button returns and both
        // loading flags are cleared even after "5001" or "5002".
        NewsBoardPage.getProgressView(host.page).setVisibility(View.INVISIBLE);
        NewsBoardPage.getRefreshButton(host.page).setVisibility(View.VISIBLE);
        NewsBoardPage.setLoading(host.page, false);
        NewsBoardPage.setLoadingMore(host.page, false);
    }
}
