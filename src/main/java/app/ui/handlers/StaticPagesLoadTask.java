/*
 * Runnable that turns the static pages response text stored on the page into the page's list of
 * StaticPagesModel items. A successful status with a parsable JSON array rebuilds the items and
 * switches the footer loader to the empty view or the list. It then refreshes the adapter, hides
 * the progress bar, shows the refresh button and clears the loading flag. An empty array shows the
 * empty view and leaves the items as they were. A non-success status calls refresh on the page;
 * parse problems and thrown exceptions show error codes.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.StaticPagesPage;
import com.velvirex.eduopus.models.StaticPagesModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

public class StaticPagesLoadTask implements Runnable {

    public final StaticPagesResponseCallback callback;
    public final Response response;
    public StaticPagesLoadTask(StaticPagesResponseCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if (this.response.isSuccessful()) {
                JsonParser data = new JsonParser();
                JsonArray jsonList = null;
                try {
                    // The body must parse as a JSON array; a JSON object or invalid text shows
                    // "5001" and leaves jsonList null.
                    jsonList = data.parse(StaticPagesPage.getResponseBody(callback.page)).getAsJsonArray();
                } catch (Exception ex) {
                    callback.page.showError("5001");
                }
                if (jsonList != null) {
                    // On this early return the previous items stay in the list, and only the views
                    // change.
                    if (jsonList.size() == 0 || jsonList.isJsonNull()) {
                        StaticPagesPage.getFooterLoader(callback.page).showSecondOnly(callback.page.findViewById(R.id.error_view), callback.page.findViewById(R.id.empty_view), (ListView) callback.page.findViewById(StaticPagesPage.getListViewId(callback.page)));
                        StaticPagesPage.getProgressBar(callback.page).setVisibility(View.INVISIBLE);
                        StaticPagesPage.getRefreshButton(callback.page).setVisibility(View.VISIBLE);
                        return;
                    }
                    // Items are cleared only once the array has entries, so each load replaces the
                    // list rather than adding to it.
                    StaticPagesPage.getItems(callback.page).clear();
                    for (JsonElement jsonItem : jsonList) {
                        JsonObject json = jsonItem.getAsJsonObject();
                        String pageTitle = JsonUtils.getString(json, "pageTitle");
                        // Teachers get every titled page, active or not, and the active state is
                        // kept on the model. Other roles get only titled pages whose pageActive is
                        // 1. A null or empty title is dropped for everyone. Example: {pageTitle
                        // "Rules", pageActive 0} is listed for a teacher as inactive and skipped
                        // for any other role.
                        if (AppUtils.getUserRole(callback.page.getBaseContext()) == AppUtils.USER_TYPE_TEACHER) {
                            if (pageTitle != null && !pageTitle.equals("")) {
                                StaticPagesPage.getItems(callback.page).add(new StaticPagesModel(JsonUtils.getInt(json, "id"), pageTitle, JsonUtils.getString(json, "pageContent"), JsonUtils.getInt(json, "pageActive") == 1));
                            }
                        } else if (pageTitle != null && !pageTitle.equals("") && JsonUtils.getInt(json, "pageActive") == 1) {
                            StaticPagesPage.getItems(callback.page).add(new StaticPagesModel(JsonUtils.getInt(json, "id"), pageTitle, JsonUtils.getString(json, "pageContent"), JsonUtils.getInt(json, "pageActive") == 1));
                        }
                    }
                    // Filtering can leave no items even when the array had entries, for example
                    // all pages inactive for a non-teacher; that case shows the empty view.
                    if (StaticPagesPage.getItems(callback.page).size() == 0) {
                        StaticPagesPage.getFooterLoader(callback.page).showSecondOnly(callback.page.findViewById(R.id.error_view), callback.page.findViewById(R.id.empty_view), (ListView) callback.page.findViewById(StaticPagesPage.getListViewId(callback.page)));
                    } else {
                        StaticPagesPage.getFooterLoader(callback.page).showListOnly(callback.page.findViewById(R.id.error_view), callback.page.findViewById(R.id.empty_view), (ListView) callback.page.findViewById(StaticPagesPage.getListViewId(callback.page)));
                    }
                    // The adapter is told after the item list has changed, so the list view
                    // redraws with the new rows.
                    StaticPagesPage.getFooterLoader(callback.page).getAdapter().notifyDataSetChanged();
                    StaticPagesPage.getProgressBar(callback.page).setVisibility(View.INVISIBLE);
                    StaticPagesPage.getRefreshButton(callback.page).setVisibility(View.VISIBLE);
                    StaticPagesPage.setLoading(callback.page, false);
                    return;
                }
                callback.page.showError("5001");
                return;
            }
            // A non-success status shows no message; the page requests the data again instead.
            callback.page.refresh();
        } catch (Exception ex) {
            callback.page.showError("5002");
        }
    }

}
