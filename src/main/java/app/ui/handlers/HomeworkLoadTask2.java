/*
 * Applies one page of a paged homework list reply to the homework page. It parses the page's
 * stored response text and turns each element of its homeworks array into a HomeworkModel appended
 * to the page's shared list. It then picks which of the error, empty and list views to show and
 * advances the page counter. The owning callback supplies the page and the page number that was
 * requested, and a null page number is treated as page 1. After any successful HTTP reply the
 * loading view is hidden, the refresh button shown and the loading flag cleared; an unsuccessful
 * one only shows a connection error.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.ListView;

import com.qateralnada.iraqna.R;
import com.velvirex.eduopus.app.HomeworkPage;
import com.velvirex.eduopus.models.HomeworkModel;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import app.navigation.AppUtils;
import app.navigation.JsonUtils;

import okhttp3.Response;

// server response handler - runnable
public class HomeworkLoadTask2 implements Runnable {

    // listener instance
    public final HomeworkResponseCallback3 owner;

    // server response
    public final Response response;

    // listener constructor
    public HomeworkLoadTask2(HomeworkResponseCallback3 owner, Response response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {

        // set JsonObject response
        JsonObject responseObj = null;

        try {

            // parse server response to json object
            if (response.isSuccessful()) {

                // parse server response json string to JsonObject
                JsonArray responseJson = null;

                // parsing response
                JsonParser parser = new JsonParser();

                // parse homeworks list
                try {
                    // The reply text comes from the page rather than from this Response's body.
                    responseObj = parser.parse(HomeworkPage.getResponse(owner.page)).getAsJsonObject();
                    // A missing homeworks key makes get return null and the array call throw, so
                    // the catch shows code 5001 and responseJson stays null.
                    responseJson = responseObj.get("homeworks").getAsJsonArray();
                } catch (Exception e) {
                    owner.page.showError("5001");
                }

                // check response data
                if (responseJson != null) {

                    // check response data
                    if (responseJson.size() > 0) {

                        // Clear parent data
                        if (owner.pageId == null || owner.pageId.intValue() == 1) {
                            // Only the first page, or an unknown page number, replaces the list;
                            // later pages append, so rows from earlier pages are kept.
                            HomeworkPage.getHomeworkList(owner.page).clear();
                        }

                        // set response data to model
                        for (JsonElement product : responseJson) {

                            // fetch json object from list item
                            responseObj = product.getAsJsonObject();

                            // build homework model from json
                            HomeworkModel addList = new HomeworkModel(
                                    JsonUtils.getString(responseObj, "id"),
                                    JsonUtils.getString(responseObj, "homeworkTitle"),
                                    JsonUtils.getString(responseObj, "homeworkDescription"),
                                    JsonUtils.getString(responseObj, "homeworkFile"),
                                    JsonUtils.getString(responseObj, "homeworkDate"),
                                    JsonUtils.getString(responseObj, "homeworkSubmissionDate"),
                                    JsonUtils.getString(responseObj, "homeworkEvaluationDate"),
                                    JsonUtils.getString(responseObj, "subject"),
                                    JsonUtils.getString(responseObj, "classes"),
                                    JsonUtils.getString(responseObj, "sections"));

                            // adding list to parent array
                            HomeworkPage.getHomeworkList(owner.page).add(addList);
                        }

                        // check source length
                        if (HomeworkPage.getHomeworkList(owner.page).size() == 0) {
                            HomeworkPage.getListLoader(owner.page).showSecondOnly(owner.page.findViewById(R.id.error_view),
                                    owner.page.findViewById(R.id.empty_view),
                                    (ListView) owner.page.findViewById(HomeworkPage.getListViewId(owner.page)));
                        } else {
                            HomeworkPage.getListLoader(owner.page).showListOnly(owner.page.findViewById(R.id.error_view),
                                    owner.page.findViewById(R.id.empty_view),
                                    (ListView) owner.page.findViewById(HomeworkPage.getListViewId(owner.page)));
                        }

                        // refresh data adapter
                        HomeworkPage.getListLoader(owner.page).getAdapter().notifyDataSetChanged();

                        // increase current page number pointer
                        HomeworkPage.setPageNumber(owner.page, (owner.pageId == null ? 1 : owner.pageId.intValue()) + 1);

                    } else {

                        // An empty array ends paging: the loader is finished and the page number
                        // is left unchanged, unlike the non-empty branch, which sets it to pageId
                        // + 1 (e.g. 3 becomes 4, and null becomes 2). The empty view is used only
                        // if nothing was loaded on earlier pages.
                        HomeworkPage.getListLoader(owner.page).finishLoading();

                        // check if empty view is engaged before
                        if (HomeworkPage.getHomeworkList(owner.page).size() == 0) {
                            HomeworkPage.getListLoader(owner.page).showSecondOnly(owner.page.findViewById(R.id.error_view),
                                    owner.page.findViewById(R.id.empty_view),
                                    (ListView) owner.page.findViewById(HomeworkPage.getListViewId(owner.page)));
                        }

                    }
                } else {

                    // Reached when parsing failed or the homeworks array was absent; the loader is
                    // finished just as for an empty page.
                    HomeworkPage.getListLoader(owner.page).finishLoading();
                }

                // hide loading view
                HomeworkPage.getLoadingView(owner.page).setVisibility(View.INVISIBLE);

                // show user content view
                HomeworkPage.getRefreshButton(owner.page).setVisibility(View.VISIBLE);

                // set class loading flag pointer
                HomeworkPage.setLoading(owner.page, false);
            } else {
                // inform user of the connection errors
                owner.page.showConnectionError();
            }

        } catch (Exception e) {
            // Any exception after the parse step, for example from a view lookup or a field read,
            // is reported as code 5002.
            owner.page.showError("5002");
        }
    }

}
