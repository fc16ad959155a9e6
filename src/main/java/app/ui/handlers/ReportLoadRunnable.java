/*
 * Runs on the UI thread after the answers request returns: it checks the HTTP status, parses the
 * body text that the page holds, and refills the page's answers list with one FileAttachment per
 * entry. It then switches the page's state loader between the empty view and the list, and hides
 * the progress bar. Each failure stage has its own code for page.showErrorCode: a bad status,
 * unparseable text, or any exception after that.
 */
package app.ui.handlers;

import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.models.FileAttachment;
import app.navigation.JsonUtils;

import okhttp3.Response;

/**
 * UI-thread half of ReportLoadCallback: turns the answers reply into the page's rows.
 */
public class ReportLoadRunnable implements Runnable {

    public final ReportLoadCallback loader;
    public final Response response;

    public ReportLoadRunnable(ReportLoadCallback loader, Response response) {
        this.loader = loader;
        this.response = response;
    }

    @Override
    public void run() {
        // Read before the try so that the outer catch can still report through the page.
        DataPage page = loader.page;
        try {
            if (!response.isSuccessful()) {
                page.showErrorCode("5010");
                return;
            }
            JsonObject result;
            try {
                // The text comes from the page, not from response, so the page must already hold
                // the body when this runs.
                result = new JsonParser().parse(DataPage.getResponseBody(page)).getAsJsonObject();
            } catch (Exception e) {
                page.showErrorCode("5001");
                return;
            }
            // Cleared only after parsing succeeds, so a reload replaces the rows rather than
            // appending to them, and a bad reply keeps the old rows.
            DataPage.getAnswers(page).clear();
            for (JsonElement element : JsonUtils.getArray(result, "answers")) {
                JsonObject answer = element.getAsJsonObject();
                // The "date" value is passed for two constructor arguments, so both get the same
                // string.
                DataPage.getAnswers(page).add(new FileAttachment(JsonUtils.getInt(answer, "id"), JsonUtils.getString(answer, "fullName"),
                        JsonUtils.getString(answer, "date"), JsonUtils.getString(answer, "date"), JsonUtils.getString(answer, "userNotes"),
                        JsonUtils.getString(answer, "fileName")));
            }
            DataPage.getStateLoader(page).refresh();
            // With no answers, showSecondOnly gets the empty view as its second argument;
            // otherwise showListOnly shows the list.
            if (DataPage.getAnswers(page).size() == 0) {
                DataPage.getStateLoader(page).showSecondOnly(DataPage.getErrorView(page), DataPage.getEmptyView(page), DataPage.getListView(page));
            } else {
                DataPage.getStateLoader(page).showListOnly(DataPage.getErrorView(page), DataPage.getEmptyView(page), DataPage.getListView(page));
            }
            DataPage.getProgressBar(page).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            page.showErrorCode("5002");
        }
    }
}
